/*
 * One shared identity provider, v; the private constructor stops any construction from outside.
 */
package A0;

/** The anonymous identity provider: the no-auth scheme resolves no credentials. */
public final class d implements K0.c {
    public static final d v = new d();

    private d() {
    }
}
