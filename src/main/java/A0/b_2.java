/*
 * One shared instance, v; the private constructor allows no other instance to be made outside this
 * class.
 */
package A0;

/** The anonymous signer: requests of the no-auth scheme go unsigned. */
public final class b_2 implements j_2 {
    public static final b_2 v = new b_2();

    private b_2() {
    }
}
