/*
 * Keeps one final index that subclasses branch on to choose what they supply.
 */
package app.di;

/**
 * Base of the hand-written modules and components; the index picks the binding that a module supplies.
 */
public class EmptyCallback {
    public final int index;

    public EmptyCallback(int index) {
        this.index = index;
    }
}
