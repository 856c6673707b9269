/*
 * Defines a tag subtype holding four shared instances, TAG_B through TAG_E. Each is a separate
 * object constructed with the same value 11.
 */
package app.util.tags;

public final class IntTagPair extends IntTagPairBase {
    public static final IntTagPair TAG_B = new IntTagPair(11);
    public static final IntTagPair TAG_C = new IntTagPair(11);
    public static final IntTagPair TAG_D = new IntTagPair(11);
    public static final IntTagPair TAG_E = new IntTagPair(11);

    public IntTagPair(int bits) {
        super(bits);
    }
}
