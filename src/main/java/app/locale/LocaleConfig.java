/*
 * Stores a single int kind, which is fixed at construction.
 */
package app.locale;

/** The builder of a Play-services API's client; kind is kept from the call site. */
public final class LocaleConfig {
    public final int kind;

    public LocaleConfig(int kind) {
        this.kind = kind;
    }
}
