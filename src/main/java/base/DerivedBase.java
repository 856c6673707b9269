/*
 * An abstract subclass of Base that adds no state or behavior.
 */
package base;

public abstract class DerivedBase extends Base {
}
