package unnamed;

/** Stand-in for the flags library's parser setting, which FlagsBlob reads. */
public final class ParserConfig {
   public static final int mode = 0;
}
