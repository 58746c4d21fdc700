/*
 * Encrypts and decrypts strings with a DES cipher built from a fixed built-in key, carrying the
 * ciphertext as Base64 text. The public constructor hands its key to the byte-array constructor,
 * which wraps it in DESSecretKey and calls updateSecretKey to build one encrypting and one
 * decrypting Cipher that every later call shares. decrypt works on single values, and the two
 * array methods pass each list item through decrypt or the private encrypt, so the result has the
 * same size and order as the input. encrypt and decrypt catch their own exceptions: encrypt then
 * yields null and decrypt yields the text "nothing".
 */
package app.lib.CryptUtil;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class StringCrypter {
    static final String LOG_TAG = "StringCrypterLT";
    private Cipher dcipher;
    private Cipher ecipher;

    public StringCrypter() {
        // 8-byte DES key
        this(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 });
    }

    /**
     * Returns null instead of throwing when the text cannot be decoded; decrypt turns that null
     * into its "nothing" result.
     */
    private static byte[] decodeBase64(String base64) {
        byte[] data = null;
        try {
            Log_d(LOG_TAG, "b64dec base64=" + base64);
            data = Base64.decode(base64, Base64.DEFAULT);
            Log_d(LOG_TAG, "b64dec data1=" + Arrays.toString(data));
        } catch (Exception e) {
            Log_e(LOG_TAG, "b64dec ERROR=" + e);
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Any failure while building the ciphers is rethrown as IllegalArgumentException carrying only
     * the message, so the no-argument constructor needs no throws clause.
     */
    private StringCrypter(byte[] key) {
        try {
            this.updateSecretKey(new DESSecretKey(key));
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private StringCrypter(SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        this.updateSecretKey(key);
    }

    /**
     * Only the algorithm name "DES" is passed to getInstance, so the provider's default mode and
     * padding apply to both ciphers; both use the same key, which lets decrypt undo encrypt.
     */
    private void updateSecretKey(SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        this.ecipher = Cipher.getInstance(key.getAlgorithm());
        this.dcipher = Cipher.getInstance(key.getAlgorithm());
        this.ecipher.init(Cipher.ENCRYPT_MODE, key);
        this.dcipher.init(Cipher.DECRYPT_MODE, key);
    }

    private String encrypt(String str) {
        try {
            byte[] utf8 = str.getBytes("UTF8");
            byte[] enc = this.ecipher.doFinal(utf8);
            return encodeBase64(enc);
        } catch (Exception e) {
            Logger.getLogger(StringCrypter.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

   /**
    * Decodes the Base64, runs the bytes through dcipher and reads them as UTF-8. A failed decode
    * and any cipher error both return "nothing", so that word cannot be told apart from a failure.
    */
   public String decrypt(String str) {
        String Return="nothing";
        try {
            byte[] dec=null;
            Log_d(LOG_TAG, "decrypt 1 str:" + str);
            dec = decodeBase64(str);
            Log_d(LOG_TAG, "decrypt 2 dec:" + Arrays.toString(dec));
            if (dec == null)
                return Return;
            byte[] utf8 = this.dcipher.doFinal(dec);
            return new String(utf8, "UTF8");
        } catch (Exception e) {
            Log_d(LOG_TAG, "decrypt ERROR=" + e);
            Logger.getLogger(StringCrypter.class.getName()).log(Level.SEVERE, null, e);
            return Return;
        }
    }

    /**
     * Each item that fails to decrypt appears as "nothing" at its position in the result.
     */
    public ArrayList<String> decryptArray(List<String> sList) {
        ArrayList<String> alist = new ArrayList<>();
        final int i_SIZE = sList.size();
        for (int i = 0; i < i_SIZE; i++) {
            alist.add(decrypt(sList.get(i)));
        }
        return alist;
    }

    /**
     * Each item that fails to encrypt appears as null at its position in the result.
     */
    public ArrayList<String> encryptArray(List<String> sList) {
        ArrayList<String> alist = new ArrayList<>();
        final int i_SIZE = sList.size();
        for (int i = 0; i < i_SIZE; i++) {
            alist.add(encrypt(sList.get(i)));
        }
        return alist;
    }


    /**
     * Base64.DEFAULT wraps long output with line breaks, and Base64.decode in decodeBase64 accepts
     * them.
     */
    private String encodeBase64(byte[] dataToEncode) {
        return Base64.encodeToString(dataToEncode, Base64.DEFAULT);
    }

    /**
     * Log_d and Log_e have empty bodies, so the logging calls in decodeBase64 and decrypt produce
     * no output.
     */
    private static void Log_d(String TAG, String replaceStr) {
    }

    private static void Log_e(String TAG, String replaceStr) {
    }

    /**
     * Exposes raw key bytes under the algorithm name "DES". getEncoded returns a copy, while the
     * constructor stores the caller's array itself.
     */
    private static class DESSecretKey implements SecretKey {
        private final byte[] key;

        public DESSecretKey(byte[] key) {
            this.key = key;
        }

        public byte[] getEncoded() {
            return this.key.clone();
        }

        public String getAlgorithm() {
            return "DES";
        }

        public String getFormat() {
            return "RAW";
        }
    }
}
