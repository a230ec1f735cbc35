package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/** Stand-in for the flags library's flags message: its fields as protobuf-java reads them. */
public final class RawFlags {
   public static final RawFlags EMPTY = new RawFlags(UnknownFieldSet.getDefaultInstance());
   public final UnknownFieldSet fields;

   public RawFlags(UnknownFieldSet fields) {
      this.fields = fields;
   }

   public static RawFlags parse(CodedInputStream reader) throws IOException {
      return new RawFlags(UnknownFieldSet.parseFrom(reader));
   }
}
