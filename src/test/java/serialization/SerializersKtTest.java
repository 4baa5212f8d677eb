/*
 * Checks that SerializersKt.serializer returns an instance of the serializer class that a
 * WithSerializer annotation names, and throws SerializationException for a class with no
 * annotation, here String.
 */
package serialization;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public class SerializersKtTest {

    /**
     * Both members return null; the test checks only the type of the instance that the lookup
     * returns.
     */
    public static class PlayerSerializer implements DescriptorDeserializer {
        @Override
        public SerialDescriptor getDescriptor() {
            return null;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            return null;
        }
    }

    /**
     * Ties Player to PlayerSerializer, which is what the first assertion looks up.
     */
    @WithSerializer(with = PlayerSerializer.class)
    static class Player {
    }

    @Test
    public void aClassGetsTheSerializerItNamesAndAnotherHasNone() {
        assertTrue(SerializersKt.serializer(JvmClassMappingKt.getKotlinClass(Player.class)) instanceof PlayerSerializer);
        assertThrows(SerializationException.class, () -> SerializersKt.serializer(JvmClassMappingKt.getKotlinClass(String.class)));
    }
}
