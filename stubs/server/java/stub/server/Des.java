// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// Undoes the app's DesUtils encoding of account and password values (DES/CBC/PKCS5, Base64),
// with the same key and IV as the app, which makes it a protocol encoding, not a secret.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Des {
    private static final byte[] KEY = "KEY_HERE".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "IV_VALUE".getBytes(StandardCharsets.US_ASCII);

    private Des() {
    }

    /** The clear text of a Base64 DES value (already URL-decoded), or null when it is not one. */
    static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(IV));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
