/*
 * Backend stand-in: sign-in with the server's own RSA key pair, session tokens, password change and
 * reset, and SMS verify codes (printed to stdout instead of sent).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Req;
import static backend.BackendServer.digest;
import static backend.BackendServer.hex;
import static backend.BackendServer.n;
import static backend.BackendServer.obj;
import static backend.BackendServer.s;

/**
 * Holds one coach account from the server's db, with its stored password MD5-hashed on
 * construction, and a 1024-bit RSA key pair whose exponent and modulus the publickey route returns
 * in hex along with a random key id. Login, password change and reset pass the client's ciphertext
 * to decrypt, which checks the key id and the user name before the MD5 hashes are compared. Tokens
 * expire at least one minute after issue; coachFor rejects expired tokens with 553, while renewal
 * swaps any known token for a new one. Reset codes last ten minutes, and a phone can get at most
 * one per minute.
 */
final class Session {
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("app/security/publickey", "app/login",
            "app/token/renewal", "app/sms/verifycode", "app/password/reset", BackendServer.UPDATE_PATH));

    private final JsonObject coach;
    private final KeyPair keys;
    private final String keyId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private final long ttl;
    /** token → expiry time; expired tokens stay known so that they can be renewed */
    private final Map<String, Long> tokens = new HashMap<>();
    /** phone → {code, time issued} */
    private final Map<String, long[]> codes = new HashMap<>();
    private final Random random = new Random();

    Session(BackendServer server) {
        coach = obj(server.db, "coach");
        coach.addProperty("_password", md5(s(coach, "_password")));
        ttl = Math.max(1, n(server.db, "tokenMinutes")) * 60_000L;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void register(BackendServer server) {
        server.route("app/security/publickey", r -> {
            RSAPublicKey key = (RSAPublicKey) keys.getPublic();
            JsonObject o = new JsonObject();
            o.addProperty("id", keyId);
            o.addProperty("secret", hex(key.getPublicExponent()) + "-" + hex(key.getModulus()));
            return o;
        });
        server.route("app/login", r -> {
            if (!r.s("username").equals(s(coach, "mobile")) || !s(coach, "_password").equals(decrypt(r.s("password"), r.s("username")))) {
                throw new Fail(1, "用户名或密码错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("tokenid", issue());
            return o;
        });
        server.route("app/token/renewal", r -> {
            if (r.token == null || tokens.remove(r.token) == null) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            return issue();
        });
        server.route("app/password/change", r -> {
            if (!s(coach, "_password").equals(decrypt(r.s("oldpassword"), r.s("username")))) {
                throw new Fail(1, "原密码错误");
            }
            return setPassword(r);
        });
        server.route("app/password/reset", r -> {
            long[] code = codes.get(r.s("username"));
            if (code == null || System.currentTimeMillis() - code[1] > 600_000L || !String.valueOf(code[0]).equals(r.s("verifycode"))) {
                throw new Fail(1, "验证码错误或已过期");
            }
            String done = setPassword(r);
            codes.remove(r.s("username"));
            return done;
        });
        server.route("app/sms/verifycode", r -> {
            String phone = r.s("recvnums");
            long[] last = codes.get(phone);
            if (!String.valueOf(phone).equals(s(coach, "mobile"))) {
                throw new Fail(1, "该手机号未注册");
            }
            if (last != null && System.currentTimeMillis() - last[1] < 60_000L) {
                throw new Fail(1000, "验证码发送过于频繁，请稍后再试");
            }
            long code = 100000 + random.nextInt(900000);
            codes.put(phone, new long[]{code, System.currentTimeMillis()});
            System.out.println("SMS code for " + phone + ": " + code);
            return new JsonObject();
        });
    }

    boolean isPublic(String path) {
        return PUBLIC.contains(path);
    }

    /** Lets every token run out now, as its time passing would; they stay renewable. */
    void expireTokens() {
        tokens.replaceAll((token, expiry) -> 0L);
    }

    /** The coach signed in with this token, or code 553 when the token is unknown or expired. */
    JsonObject coachFor(String token) throws Fail {
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            throw new Fail(553, "登录已过期，请重新登录");
        }
        return coach;
    }

    private String issue() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + ttl);
        return token;
    }

    private String setPassword(Req r) throws Fail {
        String md5 = decrypt(r.s("newpassword"), r.s("username"));
        if (md5 == null || !r.s("username").equals(s(coach, "mobile"))) {
            throw new Fail(1, "密码格式错误");
        }
        coach.addProperty("_password", md5);
        return "";
    }

    /**
     * Opens "HEX(RSA(md5@username@millis))@keyId" and returns the md5 (lower case), or null when
     * the key id, the format or the user name does not match.
     */
    private String decrypt(String value, String username) {
        int at = value == null ? -1 : value.lastIndexOf('@');
        if (at < 0 || !value.substring(at + 1).equals(keyId)) {
            return null;
        }
        try {
            byte[] data = new BigInteger("01" + value.substring(0, at), 16).toByteArray();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            StringBuilder plain = new StringBuilder();
            for (int i = 1; i < data.length; i += 128) {
                plain.append(new String(cipher.doFinal(data, i, Math.min(128, data.length - i)), StandardCharsets.UTF_8));
            }
            String[] parts = plain.toString().split("@");
            return parts.length == 3 && parts[1].equals(username) ? parts[0].toLowerCase() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String password) {
        return hex(digest("MD5", String.valueOf(password).getBytes(StandardCharsets.UTF_8)), false);
    }
}
