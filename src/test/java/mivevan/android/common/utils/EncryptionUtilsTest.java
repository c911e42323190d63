/*
 * Encrypts a small JSON body with one key and checks that the same key decrypts it. Decryption
 * gives null for another key, an altered last byte or a too-short input.
 */
package mivevan.android.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The prefetch cache's AES-GCM encryption keyed by the app key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptionUtilsTest {

    private static final byte[] DATA = "{\"price\":120}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void sameKeyReadsWhatWasWritten() throws Exception {
        byte[] sealed = new EncryptionUtils("appKey").encrypt(DATA);
        // The test treats the first 12 bytes as a prefix and checks that the bytes after it are
        // not the plain text.
        assertFalse(Arrays.equals(DATA, Arrays.copyOfRange(sealed, 12, 12 + DATA.length)));
        assertArrayEquals(DATA, new EncryptionUtils("appKey").decrypt(sealed));
    }

    @Test
    public void otherKeyOrAlteredDataGivesNull() throws Exception {
        byte[] sealed = new EncryptionUtils("appKey").encrypt(DATA);
        assertNull(new EncryptionUtils("otherKey").decrypt(sealed));
        // Flipping one bit of the last byte must make decryption fail.
        sealed[sealed.length - 1] ^= 1;
        assertNull(new EncryptionUtils("appKey").decrypt(sealed));
        assertNull(new EncryptionUtils("appKey").decrypt(new byte[3]));
    }
}
