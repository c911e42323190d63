/*
 * Builds a Digest-style Authorization header whose response field is an HMAC-SHA256 over a
 * timestamp nonce and the POST method, keyed by user type, realm and token. buildDigestHeader
 * assembles the strings, and hmacSHA256 turns the MAC into lowercase hex.
 */
package cn.evvitra.ad.inland.base;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digest 认证签名构造器
 */
public final class DigestAuthSigner {
    
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    
    public static String buildDigestHeader(String realm, String token, String userType, String keyId) {
        // The nonce is the current time in milliseconds, so two calls in the same millisecond
        // produce the same nonce.
        Long time = System.currentTimeMillis();
        String nonce = String.valueOf(time);

        // raw 字符串 = USER_TYPE + ":" + REALM + ":" + TOKEN
        String raw = userType + ":" + realm.substring(1) + ":" + token;
        String raw2 = nonce + ":POST:" + realm; // nonce + ":POST:" + realm
        // 十六进制签名 = HmacSHA256(密钥 raw, 数据 raw2)
        String rawHex = hmacSHA256(raw, raw2);

        // 最终返回的内容
        return "Digest " +
                "username" + "=" + userType +
                "," + "realm" + "=" + realm.substring(1) +
                "," + "nonce" + "=" + nonce +
                "," + "response" + "=" + rawHex +
                "," + "algorithm" + "=" + "HmacSHA256" +
                "," + "usertype" + "=" + "1" +
                "," + "keyid" + "=" + keyId;
    }

    private static String hmacSHA256(String key, String data) {
        byte[] keyBytes;
        String hashString = null;
        // 将密钥转换为字节数组
        keyBytes = key.getBytes(StandardCharsets.UTF_8);

        if (data != null) {
            // 将数据转换为字节数组
            byte[] bs = data.getBytes(StandardCharsets.UTF_8);

            // 创建HMAC密钥
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA256");

            // 创建HMAC对象
            byte[] digest = null;
            try {
                // Returns null when data is null or the Mac cannot be created or initialised; the
                // caught exception is not rethrown.
                Mac mac = Mac.getInstance(secretKey.getAlgorithm());
                mac.init(secretKey);

                // 计算HMAC值
                digest = mac.doFinal(bs);
            } catch (Exception e) {
                //ignore
            }
            if (digest != null) {
                StringBuilder hashBuilder = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    // 获取字节的十六进制表示
                    int number = digest[i];
                    // Java bytes are signed, so negatives are shifted into 0..255 first. For
                    // example, byte -5 becomes 251, giving digits 15 and 11, that is "fb". SHA-256
                    // yields 32 bytes, so the result has 64 hex characters.
                    if (number < 0) {
                        number += 256;
                    }
                    int d1 = number / 16;
                    int d2 = number % 16;
                    hashBuilder.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
                }

                hashString = hashBuilder.toString();
            }
        }

        return hashString;
    }
}
