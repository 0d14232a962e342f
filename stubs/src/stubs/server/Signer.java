// Stand-in API server (stubs/): checks the HMAC-SHA256 request signature the app's clients add
// (BaseApi.Params and GenerateSignatureUtils): Base64 of the MAC over the fields sorted by name,
// "k=v" joined with "&", names and values percent-encoded (space %20, * %2A, ~ kept) and "[]" in a
// name numbered per value ("tag[]" -> "tag%5B0%5D", "tag%5B1%5D").
package stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Signer {

    private final byte[] key;

    Signer(byte[] key) {
        this.key = key;
    }

    /** True when the "signature" field matches the fields named in {@code names} (all but "signature" when null). */
    boolean verify(Map<String, List<String>> fields, Collection<String> names) {
        List<String> sig = fields.get("signature");
        if (sig == null || sig.isEmpty()) return false;
        TreeMap<String, List<String>> signed = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey().equals("signature")) continue;
            if (names != null && !names.contains(e.getKey())) continue;
            signed.put(e.getKey(), e.getValue());
        }
        String expected = sign(signed);
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), sig.get(0).getBytes(StandardCharsets.UTF_8));
    }

    String sign(Map<String, List<String>> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : new TreeMap<>(fields).entrySet()) {
            int index = 0;
            for (String value : e.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(escape(e.getKey()).replace("%5B%5D", "%5B" + index + "%5D")).append('=').append(escape(value));
                index++;
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
