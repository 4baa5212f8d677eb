/*
 * Static AES helpers whose key is the string's bytes in the platform default charset and whose
 * ciphertext travels as Base64 text with DEFAULT flags. VipCodeClient encrypts each outgoing
 * request with encrypt and decrypts each server reply with decrypt, each time with its own key
 * string.
 */
package app.vipcode;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    /**
     * decrypt Base64-decodes the text, then decrypts it; every crypto failure propagates to the
     * caller as a checked exception.
     */
    public static String decrypt(String key, String encryptedText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // SecretKeySpec accepts any length, but AES cipher initialisation rejects keys that are
        // not 16, 24 or 32 bytes with InvalidKeyException.
        byte[] keyBytes = key.getBytes();
        byte[] encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        // The bare "AES" transformation takes the provider's default mode and padding, so both
        // sides must use the same provider defaults.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        return new String(decryptedBytes, "");
    }

    /**
     * Unlike decrypt, encrypt catches its crypto exceptions and prints them; when doFinal fails,
     * encryptedBytes stays empty and the Base64 of zero bytes is returned.
     */
    public static String encrypt(String key, String plainText) throws UnsupportedEncodingException {
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        byte[] encryptedBytes = new byte[0];
        try {
            encryptedBytes = cipher.doFinal(plainText.getBytes(""));
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // DEFAULT flags can add line breaks and the characters '+', '/' and '=', which sendRequest
        // URL-encodes before putting the text in a query.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
