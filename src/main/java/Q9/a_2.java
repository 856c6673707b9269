package Q9;

import java.util.List;

/**
 * The constants of one enum as a read-only list, in declaration order (what an enum's getEntries() gives).
 */
public interface a_2<E> extends List<E> {
}
