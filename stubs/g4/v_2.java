// Stand-in for the serialization library's serializer lookup: a class's serializer is the one the
// module registers for it, else the one its @WithSerializer names (made with the serializers of
// its type arguments); a class with neither has none.
package g4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import Q3.c_2;
import Q3.l_2;
import n4.b_2;
import serialization.DescriptorDeserializer;
import serialization.WithSerializer;
import serialization.k_2;

public abstract class v_2 {

    public static DescriptorDeserializer e(c_2 kClass, List typeArguments, J3.a_2 elementLookup) {
        DescriptorDeserializer serializer = annotated(kClass, typeArguments);
        if (serializer == null) throw notFound(kClass);
        return serializer;
    }

    public static DescriptorDeserializer f(b_2 module, l_2 type) {
        DescriptorDeserializer serializer = j(module, type);
        if (serializer == null) throw notFound(type.classifier);
        return serializer;
    }

    public static DescriptorDeserializer i(c_2 kClass) {
        return e(kClass, Collections.emptyList(), null);
    }

    public static DescriptorDeserializer j(b_2 module, l_2 type) {
        DescriptorDeserializer serializer = module.getContextual(type.classifier);
        if (serializer != null) return serializer;
        List arguments = k(module, type.arguments, false);
        return arguments == null ? null : annotated(type.classifier, arguments);
    }

    public static List k(b_2 module, List types, boolean failOnMissing) {
        ArrayList<DescriptorDeserializer> serializers = new ArrayList<>();
        for (Object type : types) {
            DescriptorDeserializer serializer = failOnMissing ? f(module, (l_2) type) : j(module, (l_2) type);
            if (serializer == null) return null;
            serializers.add(serializer);
        }
        return serializers;
    }

    private static DescriptorDeserializer annotated(c_2 kClass, List typeArguments) {
        WithSerializer annotation = kClass.jClass.getAnnotation(WithSerializer.class);
        if (annotation == null) return null;
        Class<?>[] parameters = new Class<?>[typeArguments.size()];
        Arrays.fill(parameters, DescriptorDeserializer.class);
        try {
            return (DescriptorDeserializer) annotation.with().getConstructor(parameters).newInstance(typeArguments.toArray());
        } catch (ReflectiveOperationException e) {
            throw new k_2("Serializer of class '" + kClass.jClass.getSimpleName() + "' cannot be made: " + e);
        }
    }

    private static k_2 notFound(c_2 kClass) {
        return new k_2("Serializer for class '" + kClass.jClass.getSimpleName() + "' is not found.");
    }
}
