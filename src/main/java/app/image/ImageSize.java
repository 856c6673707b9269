/*
 * Immutable width and height pair with value equality: two sizes are equal only when both fields
 * match. hashCode is 31 times width plus height, so Size(2, 3) gives 65, and toString prints
 * Size(width=2, height=3).
 */
package app.image;

/**
 * Represents an image size with width and height.
 * 
 * @property width Width
 * @property height Height
 */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if (!(other instanceof ImageSize)) {
            return false;
        } else {
            ImageSize size = (ImageSize)other;
            if(this.width != size.width) {
                return false;
            } else {
                return this.height == size.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, and large sizes overflow and wrap, which a hash
        // tolerates.
        int hash = Integer.hashCode(this.width)*31;
        return hash+Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
         return "Size(width="+this.width+", height="+this.height+")";
    }
}
