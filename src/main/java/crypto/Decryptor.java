package crypto;

/**
 * The question base's cipher: each byte is XORed with the key's bytes in turn, so the same call
 * also encrypts.
 */
public abstract class Decryptor {

	public static byte[] decrypt(byte[] data, String key) {
		
		byte[] keyBytes = key.getBytes();
		byte[] result = new byte[data.length];
		
		for (int i = 0; i < data.length; i++)
			result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		return result;
	}
}
