package unnamed;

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

   public static FlagOptions parse(CodedReader reader, OptionsRegistry registry) throws IOException {
      return new FlagOptions(UnknownFieldSet.newBuilder().mergeFrom(reader.input, registry.extensions).build());
   }
}
