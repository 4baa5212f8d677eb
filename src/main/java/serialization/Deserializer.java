package serialization;

import i4.f_2;

import j4.e_2;

public interface Deserializer {
    public abstract Object deserialize(e_2 decoder);

    public abstract f_2 getDescriptor();
}
