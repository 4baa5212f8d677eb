/*
 * Combines the serialization and deserialization contracts in one type that also names its
 * SerialDescriptor.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DescriptorDeserializer extends SerializationStrategy, Deserializer {

    @Override
    public abstract SerialDescriptor getDescriptor();
}
