/*
 * Serves as an abstract layer that passes its int straight to IntTagRoot.
 */
package app.util.tags;

import common.IntTagRoot;

public abstract class IntTagBase extends IntTagRoot {
    public IntTagBase(int value) {
        super(value);
    }
}
