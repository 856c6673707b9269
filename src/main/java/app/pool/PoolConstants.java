/*
 * Holds one static DateConverters instance, created with 28 when the class loads.
 */
package app.pool;

import convert.DateConverters;

public abstract class PoolConstants {
    public static final DateConverters sizedPool = new DateConverters(28);

}
