/*
 * Defines a tag class with one shared instance, TAG_B, constructed with the value 11.
 */
package app.util.tags;

import common.IntTagRoot;

public final class IntTagFlag extends IntTagRoot {
    public static final IntTagFlag TAG_B = new IntTagFlag(11);

    public IntTagFlag(int bit) {
        super(bit);
    }
}
