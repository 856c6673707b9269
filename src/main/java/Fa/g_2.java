/*
 * Runs a list of C_2 links in order, handing each a fresh chain one index further on, until the
 * end function answers; a link that never calls b cuts the chain short with its own result.
 */
package Fa;

import Aa.C_2;
import Aa.T_2;

import java.util.List;
import java.util.function.Function;

/**
 * A resolver chain: e is the value being resolved; b passes a value to the next link, the last
 * link's answer coming from the end function.
 */
public final class g_2 {
    public final Object e;
    private final List<C_2> links;
    private final int index;
    private final Function<Object, T_2> end;

    public g_2(List<C_2> links, int index, Object value, Function<Object, T_2> end) {
        this.links = links;
        this.index = index;
        this.e = value;
        this.end = end;
    }

    public T_2 b(Object value) {
        // Example: with two links, b(x) calls links[0] with a chain at index 1, and that chain's b
        // calls links[1] with a chain at index 2, whose b calls end.apply. An empty list goes
        // straight to end.
        if (index >= links.size()) {
            return end.apply(value);
        }
        return links.get(index).a(new g_2(links, index + 1, value, end));
    }
}
