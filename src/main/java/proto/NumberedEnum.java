/*
 * Implementations map each constant to its own wire number.
 */
package proto;

/** An enum written to the wire by its number rather than its name. */
public interface NumberedEnum {
    int getNumber();
}
