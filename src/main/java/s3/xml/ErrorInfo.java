/*
 * Read-only view of an error's message, code and request id.
 */
package s3.xml;

public interface ErrorInfo {
    String getMessage();
    String getCode();
    String getRequestId();
}
