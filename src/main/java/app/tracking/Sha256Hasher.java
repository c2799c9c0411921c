/*
 * Hashes a string's bytes in the platform default charset with SHA-256 and builds a String from
 * the raw digest bytes. When the algorithm is unavailable, hash returns an empty string.
 */
package app.tracking;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha256Hasher {

    MessageDigest digest;
    Sha256Hasher() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Do nothing
        }
    }

    String hash(String str) {
        String result = "";
        if (digest != null) {
            // Clears any leftover input so that repeated calls on the shared digest do not mix
            // strings.
            digest.reset();
            digest.update(str.getBytes());
            result = new String(digest.digest());
        }
        return result;
    }
}
