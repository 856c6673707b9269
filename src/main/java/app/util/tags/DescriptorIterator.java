/*
 * Walks the elements of a SerialDescriptor in index order. It yields each element's descriptor for
 * kind 0, or each element's name for any other kind. remaining starts at the element count and
 * counts down, and the current index is the count minus remaining. Removal always throws.
 */
package app.util.tags;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class DescriptorIterator implements Iterator, KMappedMarker {
    public final int kind;
    public int remaining;
    public final SerialDescriptor descriptor;

    public DescriptorIterator(SerialDescriptor descriptor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.descriptor = descriptor;
                this.remaining = descriptor.getElementsCount();
                break;
            default:
                this.descriptor = descriptor;
                this.remaining = descriptor.getElementsCount();
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return remaining > 0;
            default:
                return remaining > 0;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            // Kind 0 reads element descriptors; every other kind reads element names.
            case 0:
                {
                    SerialDescriptor sDesc = descriptor;
                    // With 3 elements, remaining goes 3, 2, 1, giving indexes 0, 1, 2. After the
                    // third call remaining is 0 and hasNext returns false.
                    int i = sDesc.getElementsCount() - remaining;
                    remaining--;
                    return sDesc.getElementDescriptor(i);
                }
            default:
                {
                    SerialDescriptor s = descriptor;
                    int element = s.getElementsCount() - remaining;
                    remaining--;
                    return s.getElementName(element);
                }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
