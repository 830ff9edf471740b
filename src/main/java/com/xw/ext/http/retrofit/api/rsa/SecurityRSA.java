/*
 * Generates 1024-bit RSA key pairs and encrypts or decrypts UTF-8 text with RSA/ECB/PKCS1Padding.
 * Each key is passed as a hex exponent and a hex modulus, which BinaryHelper turns into bytes for
 * BigInteger. The encrypt/decrypt pair splits data into 117-byte plaintext blocks and 128-byte
 * ciphertext blocks, while the _short pair uses a single doFinal, and the _hex wrappers convert
 * between hex strings and bytes around them. Failures are caught and returned as null, and every
 * method that takes tagMessage writes the exception message into tagMessage[0].
 */
package com.xw.ext.http.retrofit.api.rsa;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class SecurityRSA {
    // 生成密钥
    public static SecurityRSAKey rendKey(String[] tagMessage) {
        // tagMessage is an out-parameter of at least one element: it is cleared first and holds
        // the exception message only when generation fails.
        tagMessage[0] = null;
        SecurityRSAKey key;
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            keyPairGen.initialize(1024);
            KeyPair keyPair = keyPairGen.generateKeyPair();
            key = new SecurityRSAKey();

            RSAPublicKey keyPublic = (RSAPublicKey) keyPair.getPublic();
            // BigInteger.toByteArray is two's complement, so a value with its top bit set gains a
            // leading 0x00; a 1024-bit modulus becomes 129 bytes, 258 hex characters starting with
            // "00", while exponent 65537 gives "010001".
            key.keyPublic_Exponent = BinaryHelper.BytesToHexString(keyPublic.getPublicExponent().toByteArray(), true);
            key.keyPublic_Modulus = BinaryHelper.BytesToHexString(keyPublic.getModulus().toByteArray(), true);

            RSAPrivateKey keyPrivate = (RSAPrivateKey) keyPair.getPrivate();
            key.keyPrivate_Exponent = BinaryHelper.BytesToHexString(keyPrivate.getPrivateExponent().toByteArray(), true);
            key.keyPrivate_Modulus = BinaryHelper.BytesToHexString(keyPrivate.getModulus().toByteArray(), true);
        } catch (Exception ex) {
            tagMessage[0] = ex.getMessage();
            key = null;
        }
        return key;
    }

    /**
     * 加密
     *
     * @param encrypt_plaintext 明文
     * @param kpExpnonent 公钥
     * @param kpModulus 模
     *
     * @return 二进制密文组合的字符串
     */
    public static String encrypt_hex(String encrypt_plaintext, String kpExpnonent, String kpModulus) {
        byte[] encrypt_data = encrypt(encrypt_plaintext, kpExpnonent, kpModulus);
        if (encrypt_data == null) {
            return null;
        }
        return BinaryHelper.BytesToHexString(encrypt_data, true);
    }

    public static byte[] encrypt(String encrypt_plaintext, String kpExpnonent, String kpModulus) {
        byte[] encrypt_fanal = null;
        try {
            byte[] encrypt_data = encrypt_plaintext.getBytes("utf-8"); // 加密对象
            // new BigInteger(byte[]) reads two's complement, so hex whose first digit is 8 or
            // above needs the leading 00 that rendKey writes, or the value is read as negative.
            BigInteger myBigInteger = new BigInteger(BinaryHelper.HexStringToBytes(kpModulus));
            BigInteger myBigInteger_Expnonent = new BigInteger(BinaryHelper.HexStringToBytes(kpExpnonent));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(myBigInteger, myBigInteger_Expnonent);
            RSAPublicKey keyPublic = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keyPublic);  // 初始化加密模式。

            final int slice = 117; // (1024bit / 8) - 11 == 117
            // For RSA this is the key's byte length, 128 for a 1024-bit key; block i's ciphertext
            // is written at offset i * oul.
            int oul = cipher.getOutputSize(encrypt_data.length);
            // Ceiling of length / 117: 250 bytes give 3 blocks (117, 117, 16) and a 384-byte
            // result, and 234 bytes give exactly 2.
            int blocksCount = encrypt_data.length % slice != 0 ? ((encrypt_data.length / slice) + 1) : (encrypt_data.length / slice);
            {
                // An empty plaintext gives zero blocks, so the loop never runs and an empty array
                // is returned.
                byte[] encrypt_fanal_block_s = new byte[oul * blocksCount];
                // Each doFinal finishes one block and resets the cipher to its initialized state,
                // so one instance serves the whole loop; the last block takes whatever bytes
                // remain.
                for (int i = 0; (encrypt_data.length - i * slice) > 0; ++i) {
                    if ((encrypt_data.length - i * slice) > slice) {
                        cipher.doFinal(encrypt_data, i * slice, slice, encrypt_fanal_block_s, (i * oul));// 加密
                    } else {
                        cipher.doFinal(encrypt_data, i * slice, (encrypt_data.length - i * slice), encrypt_fanal_block_s, (i * oul));// 加密
                    }
                }
                encrypt_fanal = encrypt_fanal_block_s;
            }
        } catch (Exception ex) {
            // Any failure, including null or malformed key hex, yields null with no message, since
            // this method takes no tagMessage.
            encrypt_fanal = null;
        }
        return encrypt_fanal;
    }

    /**
     * 解密
     *
     * @param decrypt_cipherText_byteArray 二进制密文
     * @param kpExpnonent
     * @param kpModulus
     *
     * @return 解密出来的明文
     */
    public static String decrypt(byte[] decrypt_cipherText_byteArray, String kpExpnonent, String kpModulus, String[] tagMessage) {
        tagMessage[0] = null;
        String encrypt_fanal = null;
        try {
            BigInteger myBigInteger = new BigInteger(BinaryHelper.HexStringToBytes(kpModulus));
            BigInteger myBigInteger_Expnonent = new BigInteger(BinaryHelper.HexStringToBytes(kpExpnonent));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Decryption pairs the modulus with the private exponent, i.e. the values held in
            // keyPrivate_Modulus and keyPrivate_Exponent.
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(myBigInteger, myBigInteger_Expnonent);
            RSAPrivateKey keyPrivate = (RSAPrivateKey) keyFactory.generatePrivate(rsaPrivateKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPrivate);  // 初始化解密模式。
            // Ciphertext is cut into 128-byte blocks to match what encrypt writes, so its length
            // should be a multiple of 128; each block decrypts to at most 117 plaintext bytes.
            final int slice = 128; // 1024bit / 8 == 128
            ByteArrayOutputStream bos = new ByteArrayOutputStream(decrypt_cipherText_byteArray.length * 3);
            for (int i = 0; ((decrypt_cipherText_byteArray.length - i * slice) > 0); ++i) {
                byte[] cache;
                if ((decrypt_cipherText_byteArray.length - i * slice) > slice) {
                    cache = cipher.doFinal(decrypt_cipherText_byteArray, i * slice, slice);
                } else {
                    cache = cipher.doFinal(decrypt_cipherText_byteArray, i * slice, (decrypt_cipherText_byteArray.length - i * slice));
                }
                bos.write(cache, 0, cache.length);
            }
            byte[] encrypt_fanal_block_s = bos.toByteArray();
            bos.close();
            // Blocks are joined before UTF-8 decoding, so a multibyte character split across two
            // plaintext blocks is still decoded whole.
            encrypt_fanal = new String(encrypt_fanal_block_s, "utf-8");
        } catch (Exception ex) {
            tagMessage[0] = ex.getMessage();
            encrypt_fanal = null;
        }
        return encrypt_fanal;
    }


    /*
     * 短数据（明文不超过117字节）用下列方法一次加解密，不分块。
     * 长文本需分块处理：明文按117字节分块加密，密文按128字节分块解密。
     */
    public static byte[] encrypt_short(String content, String kpExpnonent, String kpModulus, String[] tagMessage) {
        tagMessage[0] = null;
        byte[] encrypt_fanal = null;
        try {
            byte[] encrypt_data = content.getBytes("utf-8"); // 加密对象
            BigInteger myBigInteger = new BigInteger(BinaryHelper.HexStringToBytes(kpModulus));
            BigInteger myBigInteger_Expnonent = new BigInteger(BinaryHelper.HexStringToBytes(kpExpnonent));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(myBigInteger, myBigInteger_Expnonent);
            RSAPublicKey keyPublic = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keyPublic);  // 初始化加密模式。
            // A single doFinal: with a 1024-bit key, plaintext over 117 UTF-8 bytes makes the
            // cipher throw, which ends in tagMessage and a null result.
            encrypt_fanal = cipher.doFinal(encrypt_data);
        } catch (Exception ex) {
            tagMessage[0] = ex.getMessage();
        }
        return encrypt_fanal;
    }

    public static String decrypt_short(byte[] decrypt_cipherText_byteArray, String kpExpnonent, String kpModulus, String[] tagMessage) {
        tagMessage[0] = null;
        String encrypt_fanal = null;
        try {
            BigInteger myBigInteger = new BigInteger(BinaryHelper.HexStringToBytes(kpModulus));
            BigInteger myBigInteger_Expnonent = new BigInteger(BinaryHelper.HexStringToBytes(kpExpnonent));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKeySpec rSAPrivateKeySpec = new RSAPrivateKeySpec(myBigInteger, myBigInteger_Expnonent);
            RSAPrivateKey keyPrivate = (RSAPrivateKey) keyFactory.generatePrivate(rSAPrivateKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPrivate);  // 初始化解密模式。

            // decrypt data
            byte[] decoded = cipher.doFinal(decrypt_cipherText_byteArray);
            // The ciphertext must be exactly one block (128 bytes for a 1024-bit key); the decoded
            // bytes are read as UTF-8.
            encrypt_fanal = new String(decoded, "utf-8");
        } catch (Exception ex) {
            tagMessage[0] = ex.getMessage();
            encrypt_fanal = null;
        }
        return encrypt_fanal;
    }


    public static String encrypt_short_hex(String content, String kpExpnonent, String kpModulus, String[] tagMessage) {
        byte[] encrypt_data = encrypt_short(content, kpExpnonent, kpModulus, tagMessage);
        // encrypt_short has already written any error into tagMessage; here the null is only
        // passed on.
        if (encrypt_data == null) {
            return null;
        }
        return BinaryHelper.BytesToHexString(encrypt_data, true);
    }

    public static String decrypt_short_hex(String ciphertext_hex, String kpExpnonent, String kpModulus, String[] tagMessage) {
        // HexStringToBytes returns null for null or empty input, which ends here with null and
        // leaves tagMessage as the caller left it.
        byte[] decrypt_data = BinaryHelper.HexStringToBytes(ciphertext_hex);
        if (decrypt_data == null) {
            return null;
        }
        return decrypt_short(decrypt_data, kpExpnonent, kpModulus, tagMessage);
    }

    public static String decrypt_hex(String hex_data, String kpExpnonent, String kpModulus, String[] tagMessage) {
        // The same null guard as decrypt_short_hex, followed by block-wise decryption.
        byte[] decrypt_data = BinaryHelper.HexStringToBytes(hex_data);
        if (decrypt_data == null) {
            return null;
        }
        return decrypt(decrypt_data, kpExpnonent, kpModulus, tagMessage);
    }
}
