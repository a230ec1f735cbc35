/*
 * Adds Serializable to BaseValue and declares nothing of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableWrapper extends BaseValue implements Serializable {
}
