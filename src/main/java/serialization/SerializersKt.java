/*
 * Static entry points for finding serializers by class, by type within a module, or for a list of
 * parameters. Each call is passed unchanged to SerializerLookup and adds no logic of its own.
 */
package serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlinx.serialization.modules.SerializersModule;
import serializers.SerializerLookup;

public abstract class SerializersKt {
    public static final DescriptorDeserializer serializer(KClass kClass, List list, Function0 typeLookup) {
        return SerializerLookup.serializer(kClass, list, typeLookup);
    }

    public static final DescriptorDeserializer serializer(SerializersModule module, KType kType) {
        return SerializerLookup.serializer(module, kType);
    }

    public static final DescriptorDeserializer serializer(KClass kClass) {
        return SerializerLookup.serializer(kClass);
    }

    /**
     * Takes the same arguments as serializer(module, kType) but delegates to serializerOrNull
     * rather than serializer.
     */
    public static final DescriptorDeserializer nullableSerializer(SerializersModule module, KType kType) {
        return SerializerLookup.serializerOrNull(module, kType);
    }

    /**
     * failOnMissing is forwarded as given; what a missing serializer leads to is decided in
     * SerializerLookup.
     */
    public static final List serializers(SerializersModule module, List list, boolean failOnMissing) {
        return SerializerLookup.serializersForParameters(module, list, failOnMissing);
    }
}
