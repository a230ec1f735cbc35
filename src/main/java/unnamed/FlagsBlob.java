/*
 * Holds a set of raw flags together with their options and reads both from a protobuf-encoded
 * stream. parse reads a version varint, rejects anything above 1, skips one more varint, then
 * reads a length-prefixed options message followed by deflate-compressed flags. Both decoding
 * paths share one InflaterHolder and its Inflater. The holder is closed once parsing ends, whether
 * parsing succeeds or throws.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class FlagsBlob {
   public static final FlagsBlob EMPTY = new FlagsBlob(RawFlags.EMPTY, FlagOptions.empty());
   public final RawFlags rawFlags;
   public final FlagOptions options;

   public FlagsBlob(RawFlags rawFlags, FlagOptions options) {
      rawFlags.getClass();
      this.rawFlags = rawFlags;
      this.options = options;
   }

   public static FlagsBlob parse(CodedInputStream reader, boolean streamed) throws IOException {
      int version = reader.readUInt32();
      if (version > 1) {
         // Sizes the builder for the 44 fixed characters plus the version's digits. For example,
         // version 12 gives 46.
         int capacity = String.valueOf(version).length() + 44;
         String message = new StringBuilder(capacity)
            .append("Unsupported version: ")
            .append(version)
            .append(". Current version is: 1")
            .toString();
         throw new InvalidProtocolBufferException(message);
      }

      // This second varint is read only to move past it.
      reader.readUInt32();
      // length-prefixed options block
      int optionsLimit = reader.pushLimit(reader.readRawVarint32());
      ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
      int mode = ParserConfig.mode;
      FlagOptions options = FlagOptions.parse(reader, ExtensionRegistryLite.newInstance());
      reader.popLimit(optionsLimit);
      InflaterHolder holder = new InflaterHolder();
      Inflater inflater = holder.inflater;
      RawFlags flags;

      // the flags are deflate-compressed, either streamed from the reader or taken as one byte array
      try {
         if (streamed) {
            int flagsLimit = reader.pushLimit(reader.readRawVarint32());
            int remaining = reader.getBytesUntilLimit();
            // The inflater buffer holds at most 4096 bytes, or fewer when fewer bytes remain under
            // the limit. A negative count, which means no limit, falls back to 4096.
            int bufferSize = remaining < 0 ? 4096 : Math.min(remaining, 4096);
            try {
               InflaterSourceStream source = new InflaterSourceStream(holder, reader);
               flags = RawFlags.parse(CodedInputStream.newInstance(new InflaterInputStream(source, inflater, bufferSize), 4096));
            } finally {
               // Resetting in finally leaves the shared inflater reusable even when flag parsing
               // throws.
               inflater.reset();
            }

            // Every byte inside the flags limit must be consumed. Leftover bytes mean the length
            // prefix and the compressed data disagree.
            if (reader.getBytesUntilLimit() != 0) {
               throw new InvalidProtocolBufferException("Unexpected bytes remaining after FlagsBlob parsing.");
            }

            reader.popLimit(flagsLimit);
         } else {
            inflater.setInput(reader.readByteArray());
            try {
               flags = RawFlags.parse(CodedInputStream.newInstance(new InflaterSourceStream(holder, 2), 4096));
            } finally {
               inflater.reset();
            }
         }
      } catch (Throwable e) {
         try {
            // A failure while closing is attached as suppressed, so the original parse error is
            // the one that propagates.
            holder.close();
         } catch (Throwable closeError) {
            e.addSuppressed(closeError);
         }

         throw e;
      }

      holder.close();
      return new FlagsBlob(flags, options);
   }
}
