/*
 * Gives access to a kotlinx SerializersModule through getSerializer.
 */
package serialization;

import kotlinx.serialization.modules.SerializersModule;

public interface DescriptorProvider {
    public abstract SerializersModule getSerializer();
}
