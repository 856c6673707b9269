/*
 * Holds a shared table of nine attribute ids in a fixed order.
 */
package balloon.core;

public abstract class StyleableAttrs {

    public static final int[] attributeIds = {2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152,
            2130903153, 2130903154};
}
