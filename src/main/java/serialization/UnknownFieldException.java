/*
 * Serialization error for an unrecognised field; the int form builds a message such as An unknown
 * field for index 5.
 */
package serialization;

public final class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String str) {
        super(str);
    }

    public UnknownFieldException(int i) {
        this("An unknown field for index " + i);
    }
}
