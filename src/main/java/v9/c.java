package v9;

/**
 * A provider that a hand-written factory can hold as its dependency.
 */
public interface c<T> extends I9.a_2<T> {
}
