/*
 * Turns an object into a String with a given strategy, on top of exposing a serializers module.
 */
package serialization;

public interface NamedEncoder extends DescriptorProvider {
    public abstract String encode(SerializationStrategy serializationStrategy, Object obj);
}
