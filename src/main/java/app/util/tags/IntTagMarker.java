/*
 * Defines a tag class with one shared instance, TAG_B, constructed with the value 11.
 */
package app.util.tags;

import common.IntTagRoot;

public final class IntTagMarker extends IntTagRoot {
    public static final IntTagMarker TAG_B = new IntTagMarker(11);

    public IntTagMarker(int bit) {
        super(bit);
    }
}
