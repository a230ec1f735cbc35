package unnamed;

/**
 * Stand-in for the library base class of a value; its no-argument constructor is what
 * deserialising a serializable subclass calls.
 */
public abstract class BaseValue {
}
