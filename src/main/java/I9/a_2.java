/*
 * A single-method interface, so a Java or Kotlin lambda can implement it.
 */
package I9;

/**
 * Supplies one value on each call to get(); the hand-written providers decide whether it is new or shared.
 */
public interface a_2<T> {
    T get();
}
