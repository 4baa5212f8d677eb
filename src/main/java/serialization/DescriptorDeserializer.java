package serialization;

import serialization.l_2;

import i4.f_2;

public interface DescriptorDeserializer extends l_2, Deserializer {

    @Override
    public abstract f_2 getDescriptor();
}
