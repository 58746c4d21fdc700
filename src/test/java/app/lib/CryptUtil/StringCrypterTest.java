/*
 * Checks StringCrypter's list methods: a round trip returns the same strings, including non-ASCII
 * and empty ones, and encryption changes the first string. Text that is not valid cipher text
 * decrypts to "nothing" for each element.
 */
package app.lib.CryptUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StringCrypterTest {

    @Test
    public void encryptThenDecryptGivesTheStringsBack() {
        List<String> plain = Arrays.asList("ping", "Привет, 127.0.0.1", "");
        // Separate instances encrypt and decrypt, so the result does not depend on state held in
        // one object.
        List<String> cipher = new StringCrypter().encryptArray(plain);
        assertNotEquals(plain.get(0), cipher.get(0));
        assertEquals(plain, new StringCrypter().decryptArray(cipher));
    }

    @Test
    public void textThatIsNotItsCipherDecryptsToNothing() {
        // not Base64 (one character is no whole group); Base64 of 5 bytes, no whole DES block
        assertEquals(Arrays.asList("nothing", "nothing"), new StringCrypter().decryptArray(Arrays.asList("a", "aGVsbG8=")));
    }
}
