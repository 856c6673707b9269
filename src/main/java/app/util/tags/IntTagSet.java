/*
 * Defines a tag subtype holding nine shared instances, TAG_B through TAG_J. Each is a separate
 * object built with 11 when the class is initialized.
 */
package app.util.tags;

public final class IntTagSet extends IntTagSetBase {
    public static final IntTagSet TAG_B = new IntTagSet(11);
    public static final IntTagSet TAG_C = new IntTagSet(11);
    public static final IntTagSet TAG_D = new IntTagSet(11);
    public static final IntTagSet TAG_E = new IntTagSet(11);
    public static final IntTagSet TAG_F = new IntTagSet(11);
    public static final IntTagSet TAG_G = new IntTagSet(11);
    public static final IntTagSet TAG_H = new IntTagSet(11);
    public static final IntTagSet TAG_I = new IntTagSet(11);
    public static final IntTagSet TAG_J = new IntTagSet(11);

    /**
     * Forwards the value unchanged through IntTagSetBase to IntTagRoot.
     */
    public IntTagSet(int value) {
        super(value);
    }
}
