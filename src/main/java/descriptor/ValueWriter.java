/*
 * A contract for writers that take one value per FieldDescriptor. It offers typed forms for
 * boolean, int, double and long beside the generic Object form.
 */
package descriptor;

import java.io.IOException;

/** Collects values using their {@link FieldDescriptor}. */
public interface ValueWriter {

    /**
     * Each method returns a ValueWriter so that calls can be chained.
     */
    ValueWriter add(FieldDescriptor field, Object value) throws IOException;

    ValueWriter addBoolean(FieldDescriptor field, boolean value) throws IOException;

    ValueWriter addInt(FieldDescriptor field, int value) throws IOException;

    ValueWriter addDouble(FieldDescriptor field, double value) throws IOException;

    ValueWriter addLong(FieldDescriptor field, long value) throws IOException;
}
