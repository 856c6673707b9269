/*
 * Value type pairing a long offset with a long size; equality, hashing and the text form all use
 * both fields.
 */
package telemetry.sampling;

import text.StringBuilderExt;

public final class Sample {
    /**
     * Both fields are mutable, so changing one after the object is used as a hash key changes its
     * hashCode.
     */
    public long offset;
    public long size;

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (this == other) {
            equal = true;
        } else if (!(other instanceof Sample)) {
            equal = false;
        } else {
            Sample other2 = (Sample) other;
            // Offset is compared first and size only when the offsets match; both must be equal.
            if (this.offset != other2.offset) {
                equal = false;
            } else if (this.size != other2.size) {
                equal = false;
            } else {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // For offset 1 and size 2, this gives 1 * 31 + 2 = 33.
        int result = Long.hashCode(offset);
        return Long.hashCode(size) + (result * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderExt.finish(new StringBuilder("Sample(offset=").append(this.offset).append(", size="), this.size, ")");
    }
}
