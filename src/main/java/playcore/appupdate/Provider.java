/*
 * Minimal supplier contract: get returns a value of type T.
 */
package playcore.appupdate;

public interface Provider<T> {
    T get();
}
