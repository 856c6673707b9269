/*
 * Serves as an abstract base that forwards its int unchanged to IntTagRoot.
 */
package app.util.tags;

import common.IntTagRoot;

public abstract class IntTagSetBase extends IntTagRoot {
    public IntTagSetBase(int value) {
        super(value);
    }
}
