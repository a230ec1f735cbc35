package unnamed;

import java.io.Closeable;
import java.util.zip.Inflater;

/** Stand-in for the flags library's inflater holder: one Inflater for a parse, ended on close. */
public final class InflaterHolder implements Closeable {
   public final Inflater inflater = new Inflater();

   @Override
   public void close() {
      this.inflater.end();
   }
}
