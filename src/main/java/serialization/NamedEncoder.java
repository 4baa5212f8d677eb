package serialization;

import serialization.l_2;

public interface NamedEncoder extends DescriptorProvider {
    public abstract String encode(l_2 serializationStrategy, Object obj);
}
