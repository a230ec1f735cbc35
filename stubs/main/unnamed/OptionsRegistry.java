package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in for the flags library's extension registries, over protobuf-java's. */
public final class OptionsRegistry {
   public static final OptionsRegistry EMPTY = new OptionsRegistry(ExtensionRegistryLite.getEmptyRegistry());
   public static final OptionsRegistry DEFAULT = new OptionsRegistry(ExtensionRegistryLite.newInstance());
   public final ExtensionRegistryLite extensions;

   public OptionsRegistry(ExtensionRegistryLite extensions) {
      this.extensions = extensions;
   }
}
