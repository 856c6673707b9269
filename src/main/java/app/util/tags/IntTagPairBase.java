/*
 * Serves as an abstract base that forwards its int unchanged to IntTagRoot.
 */
package app.util.tags;

import common.IntTagRoot;

public abstract class IntTagPairBase extends IntTagRoot {
    public IntTagPairBase(int value) {
        super(value);
    }
}
