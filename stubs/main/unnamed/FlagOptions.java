package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/** Stand-in for the flags library's options message: its fields as protobuf-java reads them. */
public final class FlagOptions {
   public final UnknownFieldSet fields;

   public FlagOptions(UnknownFieldSet fields) {
      this.fields = fields;
   }

   public static FlagOptions empty() {
      return new FlagOptions(UnknownFieldSet.getDefaultInstance());
   }

   /**
    * Every field stays in raw wire form; UnknownFieldSet ignores the registry.
    */
   public static FlagOptions parse(CodedInputStream reader, ExtensionRegistryLite registry) throws IOException {
      return new FlagOptions(UnknownFieldSet.newBuilder().mergeFrom(reader, registry).build());
   }
}
