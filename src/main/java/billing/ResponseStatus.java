/*
 * Holds a response code and a debug message, fixed once at construction.
 */
package billing;

public final class ResponseStatus {
    private final int responseCode;
    private final String debugMessage;

    public ResponseStatus(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

}
