package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stand-in for the flags library's inflater streams. Made over a reader, it gives the compressed
 * bytes up to the reader's limit one at a time, so the inflater never takes a byte past the end of
 * its stream. Made with a kind (FlagsBlob passes 2), it gives what the holder's inflater inflates
 * from the input already set on it.
 */
public final class InflaterSourceStream extends InputStream {
   private final InflaterHolder holder;
   private final CodedInputStream reader;

   public InflaterSourceStream(InflaterHolder holder, CodedInputStream reader) {
      this.holder = holder;
      this.reader = reader;
   }

   public InflaterSourceStream(InflaterHolder holder, int kind) {
      this(holder, (CodedInputStream)null);
   }

   @Override
   public int read() throws IOException {
      byte[] one = new byte[1];
      return this.read(one, 0, 1) < 0 ? -1 : one[0] & 255;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      if (length == 0) {
         return 0;
      }
      if (this.reader != null) {
         if (this.reader.getBytesUntilLimit() == 0) {
            return -1;
         }
         buffer[offset] = this.reader.readRawByte();
         return 1;
      }
      Inflater inflater = this.holder.inflater;
      try {
         while (true) {
            int count = inflater.inflate(buffer, offset, length);
            if (count > 0) {
               return count;
            }
            if (inflater.finished()) {
               return -1;
            }
            if (inflater.needsInput() || inflater.needsDictionary()) {
               throw new EOFException("Unexpected end of the compressed flags");
            }
         }
      } catch (DataFormatException e) {
         throw new InvalidProtocolBufferException(e.getMessage());
      }
   }
}
