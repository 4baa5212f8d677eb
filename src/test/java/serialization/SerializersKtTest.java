package serialization;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Q3.c_2;
import i4.f_2;
import j4.e_2;

public class SerializersKtTest {

    public static class PlayerSerializer implements DescriptorDeserializer {
        @Override
        public f_2 getDescriptor() {
            return null;
        }

        @Override
        public Object deserialize(e_2 decoder) {
            return null;
        }
    }

    @WithSerializer(with = PlayerSerializer.class)
    static class Player {
    }

    @Test
    public void aClassGetsTheSerializerItNamesAndAnotherHasNone() {
        assertTrue(SerializersKt.serializer(new c_2(Player.class)) instanceof PlayerSerializer);
        assertThrows(k_2.class, () -> SerializersKt.serializer(new c_2(String.class)));
    }
}
