// Stand-in for the serialization library's serializer lookup over the project's own serializer
// types: a class's serializer is the one the module gives for it, else the one its @WithSerializer
// names (made with the serializers of its type arguments); a class with neither has none.
package serializers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.modules.SerializersModule;
import serialization.DescriptorDeserializer;
import serialization.SerializationException;
import serialization.WithSerializer;

public abstract class SerializerLookup {

    public static DescriptorDeserializer serializer(KClass kClass, List typeArguments, Function0 elementClassifier) {
        // elementClassifier is ignored here; the library asks it for an array's element class.
        DescriptorDeserializer serializer = annotated(kClass, typeArguments);
        if (serializer == null) throw notFound(kClass);
        return serializer;
    }

    public static DescriptorDeserializer serializer(SerializersModule module, KType type) {
        DescriptorDeserializer serializer = serializerOrNull(module, type);
        if (serializer == null) throw notFound((KClass) type.getClassifier());
        return serializer;
    }

    public static DescriptorDeserializer serializer(KClass kClass) {
        return serializer(kClass, Collections.emptyList(), null);
    }

    public static DescriptorDeserializer serializerOrNull(SerializersModule module, KType type) {
        // The type's nullability is ignored: kotlinx.serialization gives a nullable serializer for
        // a marked-nullable type.
        KClass kClass = (KClass) type.getClassifier();
        // Type-argument serializers are not passed to getContextual, as the library does for
        // generic types.
        Object contextual = module.getContextual(kClass, Collections.emptyList());
        if (contextual instanceof DescriptorDeserializer) return (DescriptorDeserializer) contextual;
        List<KType> argumentTypes = new ArrayList<>();
        for (KTypeProjection argument : type.getArguments()) argumentTypes.add(argument.getType());
        List arguments = serializersForParameters(module, argumentTypes, false);
        return arguments == null ? null : annotated(kClass, arguments);
    }

    public static List serializersForParameters(SerializersModule module, List types, boolean failOnMissing) {
        ArrayList<DescriptorDeserializer> serializers = new ArrayList<>();
        for (Object type : types) {
            DescriptorDeserializer serializer = failOnMissing ? serializer(module, (KType) type) : serializerOrNull(module, (KType) type);
            if (serializer == null) return null;
            serializers.add(serializer);
        }
        return serializers;
    }

    private static DescriptorDeserializer annotated(KClass<?> kClass, List typeArguments) {
        WithSerializer annotation = JvmClassMappingKt.getJavaClass(kClass).getAnnotation(WithSerializer.class);
        if (annotation == null) return null;
        Class<?>[] parameters = new Class<?>[typeArguments.size()];
        Arrays.fill(parameters, DescriptorDeserializer.class);
        try {
            return (DescriptorDeserializer) annotation.with().getConstructor(parameters).newInstance(typeArguments.toArray());
        } catch (ReflectiveOperationException e) {
            throw new SerializationException("Serializer of class '" + kClass.getSimpleName() + "' cannot be made: " + e);
        }
    }

    private static SerializationException notFound(KClass kClass) {
        return new SerializationException("Serializer for class '" + kClass.getSimpleName() + "' is not found.");
    }
}
