/*
 * Builds signed request URLs for location-aware calls: buildUrl supplies a base URL to
 * buildUrlWithPath, which adds the version and location entries to the caller's sorted map, signs
 * a text made from the path, those entries and a seconds timestamp with hmacBase64, and appends
 * the timestamp and signature as the last query parameters. toQueryString encodes a map by the
 * same key order, and every key, separator and algorithm name comes from decodeString reading the
 * byte table.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.dradetor.yak.TeldaNex;
import com.teldanex.location.YakkerLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LocationUrlBuilder {
    // Source data for the obfuscated strings read by decodeString
    private static final byte[] encodedTable = {48, 30, 110, 50, -21, -18, 1, -21, -11, 7, -11, -12, -10, -28, -7, 7, -12, -32,
            -47, 2, -12, 6, 1, -3, 6, 8, -21, -18, 7, -23, -11, 0, -16, -9, -8, 4, -23, 28, -31, -29, -9, 4, 47, -21,
            -8, 4, -23, 28, -45, -9, -3, -3, -28, 1};
    private static int seed = 177;

    public static String buildUrl(String path, TreeMap<String, String> params, YakkerLocation location) {
        // The value DeviceInfo's getSessionId returns is used as the base URL, so its path must
        // have at least one segment.
        return buildUrlWithPath(DeviceInfo.getInstance().getSessionId(), path, params, location);
    }

    // Joins the non-null entries as key/value pairs with URL-encoded values
    public static String toQueryString(TreeMap<String, String> params) {
        String query = "";
        // TreeMap iterates keys in ascending order, so the same map always yields the same string.
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys whose value is null add nothing, but the separator check below still looks only
            // at whether any key follows.
            if (params.get(key) != null) {
                try {
                    query = query + key + decodeString(57, (byte) encodedTable[31], (byte) -encodedTable[23]) + URLEncoder.encode(params.get(key), decodeString((byte) encodedTable[6], (byte) encodedTable[35], (byte) (encodedTable[35] | 0xa)));
                } catch (UnsupportedEncodingException e) {
                    // If the charset is rejected, the raw value is appended unencoded instead of
                    // dropping the pair.
                    query = query + key + decodeString(57, (byte) encodedTable[31], (byte) -encodedTable[23]) + params.get(key);
                }
                if (iterator.hasNext()) {
                    query = query + decodeString(80, (byte) encodedTable[31], (byte) (encodedTable[31] | 0x1a));
                }
            }
        }
        return query;
    }

    // Adds the path, version and location parameters to the base URL, then appends a timestamp and a MAC signature
    public static String buildUrlWithPath(String baseUrl, String path, TreeMap<String, String> params, YakkerLocation location) {
        Uri uri = Uri.parse(baseUrl);
        List<String> pathSegments = uri.getPathSegments();
        // An empty segment list makes this index -1 and throws, so the base URL needs a non-empty
        // path.
        String lastSegment = pathSegments.get(pathSegments.size() - 1);
        // substring(1) drops the leading slash of the base path before it is appended to the
        // builder.
        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).encodedAuthority(uri.getAuthority()).appendPath(uri.getPath().substring(1));
        if (!AppStringUtils.isBlank(path)) {
            builder.appendPath(path);
        }
        // These puts change the caller's map, so the added entries stay in it after the call
        // returns.
        params.put(decodeString((byte) encodedTable[31], (byte) encodedTable[21], (short) 26), TeldaNex.getInstance().getVersionName());
        if (location != null) {
            params.put(decodeString((byte) encodedTable[6], (byte) encodedTable[21], (short) 20), location.getFormattedLatitude());
            params.put(decodeString((byte) encodedTable[6], (byte) encodedTable[9], (byte) -encodedTable[12]), location.getFormattedLongitude());
            // Accuracy and altitude are added only when the location reports them, so the signed
            // text differs between fixes that have them and fixes that lack them.
            if (location.hasAccuracy()) {
                params.put(decodeString((byte) -encodedTable[4], (byte) encodedTable[9], (short) 43), String.valueOf(location.getAccuracy()));
            }
            if (location.hasAltitude()) {
                params.put(decodeString((byte) -encodedTable[4], (byte) encodedTable[9], (byte) encodedTable[3]), String.valueOf(location.getAltitude()));
            }
        }
        // The signed text starts with the path, followed by the parameters in key order
        String signedParams = path;
        if (params.size() != 0) {
            signedParams = signedParams + decodeString(55, (byte) encodedTable[31], (byte) encodedTable[31]);
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The signed text uses raw values, while appendQueryParameter encodes them in the
                // URL, so the server must decode before checking the signature.
                signedParams = signedParams + key + decodeString(57, (byte) encodedTable[31], (byte) -encodedTable[23]) + params.get(key);
                builder.appendQueryParameter(key, params.get(key));
                if (iterator.hasNext()) {
                    signedParams = signedParams + decodeString(80, (byte) encodedTable[31], (byte) (encodedTable[31] | 0x1a));
                }
            }
        }
        // Seconds since the epoch, truncated; for example, 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The timestamp is concatenated onto the signed text but is added to the map only
        // afterwards, and the signature itself is never signed.
        String signature = hmacBase64(decodeString(71, (byte) encodedTable[31], (byte) (encodedTable[31] | 0xe)) + lastSegment + decodeString(71, (byte) encodedTable[31], (byte) (encodedTable[31] | 0xe)) + signedParams + timestamp, TeldaNex.getInstance().signingKey.getBytes());
        params.put(decodeString((byte) -encodedTable[23], (byte) -encodedTable[23], (byte) -encodedTable[39]), timestamp);
        builder.appendQueryParameter(decodeString((byte) -encodedTable[23], (byte) -encodedTable[23], (byte) -encodedTable[39]), timestamp);
        params.put(decodeString(14, (byte) -encodedTable[23], (byte) -encodedTable[23]), signature);
        // Timestamp and signature are appended after all other parameters, regardless of key
        // order.
        builder.appendQueryParameter(decodeString(14, (byte) -encodedTable[23], (byte) -encodedTable[23]), signature);
        return builder.build().toString();
    }

    // Returns the Base64 MAC of the data under the given key, or null if the key or algorithm is rejected
    public static String hmacBase64(String data, byte[] key) {
        String algorithm = decodeString((byte) (encodedTable[42] - 1), (byte) encodedTable[9], (short) 36);
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            Mac instance = Mac.getInstance(algorithm);
            instance.init(secretKeySpec);
            // Flag 0 is Base64.DEFAULT, which ends the output with a line break; trim removes it.
            // getBytes uses the platform default charset.
            return Base64.encodeToString(instance.doFinal(data.getBytes()), 0).trim();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    // Rebuilds an obfuscated string by walking encodedTable from the given offset
    private static String decodeString(int start, byte lengthMinusOne, short offset) {
        // Each byte after the first equals the previous byte minus the table entry at position,
        // minus 10, with position advancing by one per byte.
        int value = 118 - start;
        int index = 0;
        byte[] table = encodedTable;
        // The length is the second argument plus one, so a value of 0 yields a single byte.
        int length = lengthMinusOne + 1;
        int position = 54 - offset;
        byte[] result = new byte[length];
        if (table == null) {
            value = (value + (-length)) - 10;
            position++;
        }
        while (true) {
            result[index++] = (byte) value;
            if (index == length) {
                try {
                    // This String constructor sets each char's high byte to 0 and its low byte to
                    // the result byte; intern returns one shared instance for equal strings.
                    return new String(result, 0).intern();
                } catch (Exception e) {
                    throw e;
                }
            }
            value = (value + (-table[position])) - 10;
            position++;
        }
    }
}
