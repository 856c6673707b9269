/*
 * Carries the three parsed S3 error values unchanged and exposes them through ErrorInfo's getters.
 */
package s3.xml;

/**
 * An S3 error body's three values, as S3ErrorParser read them; any may be null when the body
 * lacked it.
 */
public final class ParsedError implements ErrorInfo {
    public final String requestId;
    public final String code;
    public final String message;

    /**
     * The order here is requestId, code, message, unlike the getters' order, so callers must pass
     * the values in exactly this order.
     */
    public ParsedError(String requestId, String code, String message) {
        this.requestId = requestId;
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
