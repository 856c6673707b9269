/*
 * Three send priorities; each constant's ordinal follows this declaration order.
 */
package transport;

/** How urgently an event is sent. The stored number of each is given by util.PriorityMapping. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
