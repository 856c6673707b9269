/*
 * An immutable value naming a field together with a map of properties. equals, hashCode and
 * toString all use both parts, so two descriptors with the same name but different properties are
 * distinct.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Builds a descriptor with no properties. It equals any other descriptor of the same name
     * whose map is empty, since empty maps compare equal.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor fieldDescriptor = (FieldDescriptor) other;
            return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
        }
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the name hash plus the properties hash, which agrees with equals. For
        // example, a name hash of 2 and a properties hash of 5 give 67.
        return properties.hashCode() + (name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints only the property values, not their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
