/*
 * Carries a close code next to the underlying cause; the code is fixed at construction and read
 * back through getCloseCode.
 */
package errors;

/**
 * Input that cannot be decoded; closeCode says why (1007: the bytes are not valid text).
 */
public class InvalidDataException extends Exception {
    private final int closeCode;

    public InvalidDataException(int closeCode, Throwable cause) {
        super(cause);
        this.closeCode = closeCode;
    }

    public int getCloseCode() {
        return closeCode;
    }
}
