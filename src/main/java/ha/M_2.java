/*
 * Both fields are made once, when the class is initialized, and the private constructor allows no
 * instances.
 */
package ha;

/**
 * The two coroutine dispatchers the hand-written providers hand out: a for CPU-bound work, b for
 * blocking IO.
 */
public final class M_2 {
    public static final oa.f_2 a = new oa.f_2();
    public static final oa.e b = new oa.e();

    private M_2() {
    }
}
