// Stand-in for an outside library class the build only knows by its obfuscated name c.i.a.a_2 (its real name isn't
// recoverable from the code). BaseMethods.generateNonce calls its static c() for the random bytes of a request nonce.
package c.i.a;

import java.security.SecureRandom;

public class a_2 {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int NONCE_LENGTH = 16;

    /** Fresh random bytes for a nonce. */
    public static byte[] c() {
        byte[] nonce = new byte[NONCE_LENGTH];
        RANDOM.nextBytes(nonce);
        return nonce;
    }
}
