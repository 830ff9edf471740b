/*
 * Holds an RSA key pair as uppercase hex strings, as filled by SecurityRSA.rendKey.
 */
package com.xw.ext.http.retrofit.api.rsa;

public class SecurityRSAKey {
    public String keyPublic_Exponent;
    public String keyPublic_Modulus;
    public String keyPrivate_Exponent;
    public String keyPrivate_Modulus;
}
