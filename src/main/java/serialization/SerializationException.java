/*
 * Unchecked error for serialization failures, carrying only a message.
 */
package serialization;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String message) {
        super(message);
    }
}
