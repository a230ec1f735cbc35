package unnamed;

import java.util.HashMap;

/** Stand-in for Compose's item animator lookup: the animations of an item by its key. */
public final class KeyedLookup extends HashMap<Object, Object> {
}
