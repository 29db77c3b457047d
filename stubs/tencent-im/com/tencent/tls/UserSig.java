/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.tls;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user signature: the app's server signs an identifier with the IM account's key, and the IM
 * service accepts a login only with a signature that matches.
 */
public final class UserSig {

    private static final String KEY = System.getProperty("wanny.im.key", "wanny-im-stand-in");

    private UserSig() {
    }

    public static String sign(String identifier) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verify(String identifier, String sig) {
        return identifier != null && !identifier.isEmpty() && sign(identifier).equals(sig);
    }
}
