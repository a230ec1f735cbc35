package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the flags library's protobuf reader: hands every read on to protobuf-java's CodedInputStream. */
public final class CodedReader {
   public final CodedInputStream input;

   public CodedReader(CodedInputStream input) {
      this.input = input;
   }

   public static CodedReader fromStream(InputStream stream, int bufferSize) {
      return new CodedReader(CodedInputStream.newInstance(stream, bufferSize));
   }

   public int readUnsignedInt() throws IOException {
      return this.input.readUInt32();
   }

   public int readLength() throws IOException {
      return this.input.readRawVarint32();
   }

   public int pushLimit(int length) throws IOException {
      return this.input.pushLimit(length);
   }

   public void popLimit(int oldLimit) {
      this.input.popLimit(oldLimit);
   }

   public int bytesUntilLimit() {
      return this.input.getBytesUntilLimit();
   }

   public byte[] readBytes() throws IOException {
      return this.input.readByteArray();
   }

   public byte readByte() throws IOException {
      return this.input.readRawByte();
   }
}
