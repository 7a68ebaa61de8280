/*
 * Loads country records from two bundled JSON resources, caches them as one merged array, and maps
 * ISO country codes to names in the device's default locale. The constructor calls
 * getDisplayNames, which builds nameByCode and displayNames and, through getCountries, loads and
 * merges both resources. Because of this, every cache is filled before any other method runs.
 * Bundled records come first and extra records follow, and displayNames keeps the same order, so
 * one index refers to the same country in both arrays.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class CountryRepository {

    private Context context;
    private ParsedData[] countries;
    /**
     * Holds every code from Locale.getISOCountries, each mapped to its display name in the default
     * locale.
     */
    private HashMap<String, String> nameByCode;
    private String[] displayNames;
    private static final byte[] encodedBytes = new byte[]{(byte) 90, (byte) 2, (byte) 35, (byte) -114, (byte) -8, (byte) 8};

    public CountryRepository(Context context) {
        // Kept so readRawResource can open raw resources later.
        this.context = context;
        getDisplayNames();
    }

    public ParsedData getCountry(int i) {
        return getCountries()[i];
    }

    public ParsedData[] getCountries() {
        if (countries == null) {
            countries = loadAllCountries();
        }
        return countries;
    }

    public String[] getDisplayNames() {
        if (displayNames == null) {
            nameByCode = new HashMap<>();
            String[] isoCountries = Locale.getISOCountries();
            int length = isoCountries.length;
            for (int i = 0; i < length; i++) {
                String code = isoCountries[i];
                nameByCode.put(code, new Locale("", code).getDisplayCountry());
            }
            ParsedData[] allCountries = getCountries();
            displayNames = new String[allCountries.length];
            for (int i = 0; i < allCountries.length; i++) {
                // The record's name field is used as the lookup key, so a name that is not an ISO
                // code leaves a null entry at this index.
                displayNames[i] = nameByCode.get(allCountries[i].name);
            }
        }
        return displayNames;
    }

    public String getDisplayName(String str) {
        // Makes sure nameByCode is built before it is read; codes missing from the ISO list give
        // null.
        getDisplayNames();
        return nameByCode.get(str);
    }

    public ParsedData[] loadBundledCountries() {
        try {
            return parseCountries(new JSONArray(readRawResource(R.raw.countries_json)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ParsedData[] loadExtraCountries() {
        try {
            return parseCountries(new JSONArray(readRawResource(R.raw.countries_extra_json)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ParsedData findCountry(String str) {
        ParsedData[] allCountries = getCountries();
        int length = allCountries.length;
        for (int i = 0; i < length; i++) {
            ParsedData parsedData = allCountries[i];
            // Titles are compared ignoring case, and the first match in merged order is returned.
            // A bundled record therefore wins over an extra record with the same title.
            if (parsedData.title.equalsIgnoreCase(str)) {
                return parsedData;
            }
        }
        // No match: look up the built-in default entry instead
        return findCountry(decodeText((byte) 0, (short) 0, (short) 0).intern());
    }

    public int minOffset(ParsedData parsedData) {
        if (parsedData == null || parsedData.offsets.length == 0) {
            // Null or empty offsets return the fixed default 5 instead of Integer.MAX_VALUE.
            return 5;
        }
        int min = Integer.MAX_VALUE;
        for (int offset : parsedData.offsets) {
            if (offset < min) {
                min = offset;
            }
        }
        return min;
    }

    private ParsedData[] loadAllCountries() {
        ParsedData[] bundledCountries = loadBundledCountries();
        ParsedData[] extraCountries = loadExtraCountries();
        // For example, 3 bundled and 2 extra records give a 5-slot array, with the extras at
        // indices 3 and 4.
        ParsedData[] combined = new ParsedData[bundledCountries.length + extraCountries.length];
        System.arraycopy(bundledCountries, 0, combined, 0, bundledCountries.length);
        System.arraycopy(extraCountries, 0, combined, bundledCountries.length, extraCountries.length);
        return combined;
    }

    private ParsedData[] parseCountries(JSONArray array) throws JSONException {
        CountryParser countryParser = new CountryParser();
        ParsedData[] result = new ParsedData[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // One parser instance is reused for every element, in array order.
            result[i] = countryParser.parse(array.getJSONObject(i));
        }
        return result;
    }

    private String readRawResource(int i) {
        InputStream stream = context.getResources().openRawResource(i);
        try {
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a string from encodedBytes: each character is derived from the previous one and the next encoded byte
    private static String decodeText(byte b, short s, short s2) {
        // With all arguments zero, length and position are both 3 and value starts at 85. Each
        // later byte subtracts the next table entry plus 10, starting from index 4, so a
        // three-byte result reads table indices 4 and 5.
        int length = 3 - s2 * 3;
        int position = 3 - b * 3;
        byte[] data = encodedBytes;
        int value = 85 - s * 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        if (data == null) {
            value = position - value - 10;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // Hibyte 0 turns each byte into a char from 0 to 255.
                return new String(out, 0);
            }
            position++;
            index++;
            value = value - data[position] - 10;
        }
    }
}
