/*
 * An interface that adds nothing to BaseWriter; it only gives that contract a second name.
 */
package descriptor;

public interface FieldWriter extends BaseWriter {
}
