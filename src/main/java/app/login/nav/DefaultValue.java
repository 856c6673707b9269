/*
 * Holds a single int id, which is fixed at construction.
 */
package app.login.nav;

/**
 * A shared value of a switch-by-number provider: id is the case its holder was made with.
 */
public final class DefaultValue {
    public final int id;

    public DefaultValue(int id) {
        this.id = id;
    }
}
