package descriptor;

/** Common parent of the writers that encode a value; the kinds of writer add their own calls. */
public interface BaseWriter {
}
