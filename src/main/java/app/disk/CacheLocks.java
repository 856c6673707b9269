/*
 * Holds one shared DefaultValue, constructed with 4, as the static LOCKS field.
 */
package app.disk;

import app.login.nav.DefaultValue;

public abstract class CacheLocks {
    public static final DefaultValue LOCKS = new DefaultValue(4);
}
