// Stand-in for the serialization library's module: serializers registered for classes.
package n4;

import java.util.Map;

import serialization.DescriptorDeserializer;

public final class b_2 {
    private final Map<Class<?>, DescriptorDeserializer> contextual;

    public b_2(Map<Class<?>, DescriptorDeserializer> contextual) {
        this.contextual = contextual;
    }

    public DescriptorDeserializer getContextual(Q3.c_2 kClass) {
        return contextual.get(kClass.jClass);
    }
}
