package unnamed;

/** Stand-in for the library type that a delegating wrapper hands its work on to. */
public interface DelegateTarget {
}
