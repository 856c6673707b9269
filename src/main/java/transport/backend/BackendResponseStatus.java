/*
 * Four response outcomes: OK, or a transient, fatal or invalid-payload failure.
 */
package transport.backend;

public enum BackendResponseStatus {
   OK,
   TRANSIENT_ERROR,
   FATAL_ERROR,
   INVALID_PAYLOAD;
}
