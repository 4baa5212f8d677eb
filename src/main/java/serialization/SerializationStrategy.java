/*
 * Contract exposing a kotlinx.serialization SerialDescriptor through one getter.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SerializationStrategy {
    SerialDescriptor getDescriptor();
}
