/*
 * Generates an RSA key pair with SecurityRSA.rendKey, encrypts a sign-in style string with the
 * public exponent and modulus, and decrypts it with the private ones. The tail lengthens the
 * plaintext past one block, so the output covers block joining.
 */
package com.xw.ext.http.retrofit.api.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SecurityRSATest {

    /** The sign-in password travels as AppModel.login builds it: RSA of md5@user@millis, upper-case hex. */
    @Test
    public void encryptHexRoundTripsThroughThePrivateKey() {
        String[] msg = new String[1];
        SecurityRSAKey key = SecurityRSA.rendKey(msg);
        // rendKey reports a problem through msg[0]; null means a key was made.
        assertNull(msg[0]);
        String plain = "E10ADC3949BA59ABBE56E057F20F883E@13800000000@" + System.currentTimeMillis()
                + "-and-a-tail-that-makes-it-longer-than-one-117-byte-block-of-the-cipher-so-that-blocks-join";
        String hex = SecurityRSA.encrypt_hex(plain, key.keyPublic_Exponent, key.keyPublic_Modulus);
        assertEquals(hex.toUpperCase(), hex);
        // Two 128-byte blocks at two hex digits per byte: 2 * 128 * 2 = 512 characters.
        assertEquals(2 * 128 * 2, hex.length());
        assertEquals(plain, SecurityRSA.decrypt_hex(hex, key.keyPrivate_Exponent, key.keyPrivate_Modulus, msg));

        SecurityRSAKey other = SecurityRSA.rendKey(msg);
        // Decrypting with a different key must not give back the plaintext.
        assertNotEquals(plain, SecurityRSA.decrypt_hex(hex, other.keyPrivate_Exponent, other.keyPrivate_Modulus, msg));
    }
}
