/*
 * Builds an object from a kotlinx Decoder and exposes the SerialDescriptor of the form it reads.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface Deserializer {
    public abstract Object deserialize(Decoder decoder);

    public abstract SerialDescriptor getDescriptor();
}
