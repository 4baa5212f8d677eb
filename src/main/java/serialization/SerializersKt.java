package serialization;

import java.util.List;

public abstract class SerializersKt {
    public static final DescriptorDeserializer serializer(Q3.c_2 kClass, List list, J3.a_2 typeLookup) {
        return g4.v_2.e(kClass, list, typeLookup);
    }

    public static final DescriptorDeserializer serializer(n4.b_2 serializer, Q3.l_2 kType) {
        return g4.v_2.f(serializer, kType);
    }

    public static final DescriptorDeserializer serializer(Q3.c_2 kClass) {
        return g4.v_2.i(kClass);
    }

    public static final DescriptorDeserializer nullableSerializer(n4.b_2 serializer, Q3.l_2 kType) {
        return g4.v_2.j(serializer, kType);
    }

    public static final List serializers(n4.b_2 serializer, List list, boolean flag) {
        return g4.v_2.k(serializer, list, flag);
    }
}
