package app.upload;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request for the CMS: the MD5 (lower-case hex) of its parameters as key=value in key order joined by '&',
 * then "&time=" and the time, then "&key=" and the app's key, which the CMS shares.
 */
public class SignUtils {

    private static final String APP_KEY = "hbyt-7e3c91d4";

    public static String getSign(Map<String, String> params, String time) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("time=").append(time).append("&key=").append(APP_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
