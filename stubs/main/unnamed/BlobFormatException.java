package unnamed;

import java.io.IOException;

/** Stand-in for the flags library's error for a blob it can't read. */
public final class BlobFormatException extends IOException {
   public BlobFormatException(String message) {
      super(message);
   }
}
