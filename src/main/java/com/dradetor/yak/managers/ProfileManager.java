/*
 * Keeps profile, session and setting values in the preference store it extends, through one lazily
 * created instance. Each key is rebuilt on every call by decodeString from a static byte table, so
 * a getter and a setter share a value only when they pass the same three arguments. A numeric
 * account state is derived from the injected endpoint's session status and a stored boolean. Codes
 * are validated by counting letters, digits and other characters against bounds, using lookup sets
 * filled in the constructor.
 */
package com.dradetor.yak.managers;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.dradetor.yak.TeldaNex;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;
import javax.inject.Inject;
import unnamed.EndpointConfig2;
import unnamed.PreferenceStore;
import unnamed.PreferenceStore2;

public class ProfileManager extends PreferenceStore {

    private static ProfileManager instance;
    private static int cursor = 0;
    private static int offset = 1;

    private static final byte[] encoded;
    private static int seed = 147;

    /**
     * Lookup sets keyed by char code, where a present key maps to 1; a missing key reads as 0 from
     * SparseIntArray, meaning not in the set. They are static but only the constructor fills them,
     * so isLetter and isDigit need an instance to have been built first.
     */
    private static final SparseIntArray letters = new SparseIntArray();
    private static final SparseIntArray digits = new SparseIntArray();

    /**
     * Injected during construction; isLoggedIn and isSessionValid read session status from it.
     */
    @Inject public EndpointConfig2 mMendel;

    /**
     * Builds the instance on the first call and returns that same one afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static ProfileManager getPreferences() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    private ProfileManager() {
        super();
        // Injection has to run here, before any state query reaches mMendel.
        TeldaNex.getInstance().getAppComponent().inject(this);
        initCharSets();
    }

    /**
     * Resolves with the caller's flag in place of the stored auto-login flag.
     */
    public int getAccountState(boolean autoLoggedIn){
        return resolveState(autoLoggedIn);
    }

    /**
     * isReady always returns true, so this resolves with the stored flag that readFlag returns.
     */
    public int getUserState() {
        return !isReady() ? currentState() : resolveState( readFlag() );
    }

    /**
     * currentState yields only 1 or 3, so a logged-in user gives 1; otherwise the result is 3 when
     * auto is true and 4 when it is false.
     */
    private int resolveState( boolean auto ){
        int state = currentState();
        switch(state){
            case 1:
            case 2:
                return state;
            case 3:
            case 4:
                return auto ? 3 : 4;
            default:
                return state;
        }
    }

    private boolean readFlag() {
        // Reads the key written by setAutoLogin; the default currentState() != 4 is true, because
        // currentState yields only 1 or 3.
        return getBoolean2(decodeString((byte) encoded[71], 90, (byte) encoded[24]), currentState() != 4);
    }

    private boolean isReady()
    {
        return true;
    }

    // 1 while a session is active, otherwise 3
    private int currentState() {
        return isLoggedIn() ? 1 : 3;
    }

    public boolean isLoggedIn() {
        return mMendel.isSessionActive();
    }

    public boolean isSessionValid() {
        // True only when the session is active and no stored name exists.
        return !hasStoredName() && mMendel.isSessionActive();
    }

    /**
     * cap is the least number of letters, bonus the least number of digits and rCount the most
     * other characters; for example "ab1!" with 2, 1, 0 fails, because its one other character
     * exceeds 0.
     */
    public boolean validateCode( String code, int min, int max, int cap, int bonus, int rCount ) {

        return checkLengthRange( code, min, max )
                &&  checkCharacters( code, cap, bonus, rCount );
    }

    // 2 when the characters do not pass, otherwise 1 if the length fits and 0 if it does not
    public int getCodeStatus(String code, int min, int max, int cap, int bonus, int rCount ) {

        boolean lengthOk = checkLengthRange( code, min, max );

        // Characters are checked first, so a code failing both tests reports 2, not 0; "abc" that
        // is too short but has passing characters gives 0.
        if (   !checkCharacters( code, cap, bonus, rCount ) ) return 2;

        return  lengthOk ? 1 : 0;
    }

    private boolean checkLengthRange(String code, int min, int max ) {

        // Both bounds are inclusive: min 4 and max 8 accept lengths 4 through 8.
        return code.length() >= min && code.length() <= max;
    }

    private boolean checkCharacters(String code, int low, int high, int digits ) {

        int letterCount = 0;
        int digitCount = 0;
        int bullshitCount = 0;

        char[] chars = code.toCharArray();

        for (char c : chars) {
            if (isLetter(c)) {
                letterCount++;
                continue;
            }
            if (isDigit(c)) {
                digitCount++;
                continue;
            }
            bullshitCount++;
        }

        // Characters outside a–z, A–Z and 0–9, such as spaces or accented letters, count toward
        // the third total.
        return letterCount >= low && digitCount >= high && bullshitCount <= digits;
    }

    public boolean isAllowedChar(char ch)
    {
        if(isLetter(ch) || isDigit(ch)) return true;

        return false;
    }

    private boolean isLetter(char c) {
        return letters.get((int) c) != 0;
    }

    private boolean isDigit(char c) {
        return digits.get((int) c) != 0;
    }

    private void initCharSets() {

        // The break comes after the put, so each range includes its last character; testing before
        // the put would leave out 'z', 'Z' and '9'.
        for (char c = 'a'; ; c++) {

            letters.put((int) c, 1);

            if (c >= 'z') break;
        }

        for (char c = 'A'; ; c++) {

            letters.put((int) c, 1);

            if (c >= 'Z') break;
        }

        for (char c = '0'; ; c++) {

            digits.put((int) c, 1);

            if (c >= '9') break;
        }

    }

    public String getStoredName() {
        // Must pass the same three arguments as setStoredName, since the key is rebuilt from them
        // on each call.
        return getStringOrEmpty(decodeString((byte) encoded[65], (short) encoded[66], (byte) encoded[63]));
    }

    public void setStoredName(String storedName) {
        putString2(decodeString((byte) encoded[65], (short) encoded[66], (byte) encoded[63]), storedName);
    }

    public boolean hasStoredName() {
        return !TextUtils.isEmpty(getStoredName());
    }

    /**
     * True once the user's profile has been loaded: loading it stores the persona id.
     */
    public boolean isProfileLoaded() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * True once the profile page has been shown; the page change handler sets flag 13 then.
     */
    public boolean hasSeenProfile() {
        return PreferenceStore2.getFlag(13);
    }

    public void setAutoLogin(boolean autoLogin) {
        putBoolean(decodeString((byte) encoded[71], 90, (byte) encoded[24]), autoLogin);
    }

    public String getToken() {
        return getStringOrEmpty(decodeString((byte) encoded[103], (short) encoded[24], (byte) encoded[24]));
    }

    public void setToken(String token) {
        putString2(decodeString((byte) encoded[103], (short) encoded[24], (byte) encoded[24]), token);
    }

    public String getSecret() {
        return getStringOrEmpty(decodeString((byte) encoded[16], (short) (encoded[16] | 0x88), (byte) encoded[20]));
    }

    public void setSecret(String str) {
        putString2(decodeString((byte) encoded[16], (short) (encoded[16] | 0x88), (byte) encoded[20]), str);
    }

    public void setSessionFlag(boolean active) {
        putBoolean(decodeString((byte) encoded[65], (short) (encoded[65] | 0x5c), (byte) encoded[20]), active);
    }

    public boolean hasSavedSecret() {
        boolean saved = !TextUtils.isEmpty((getSecret()));
        // When the flag was never written, the default is whether a non-empty secret is stored.
        return getBoolean2(decodeString((byte) encoded[65], (short) (encoded[65] | 0x5c), (byte) encoded[20]), saved);
    }

    public void setMuted(boolean str) {
        putBoolean(decodeString((byte) encoded[7], 48, (byte) encoded[24]), str);
    }

    public boolean isMuted() {
        return getBoolean2(decodeString((byte) encoded[7], 48, (byte) encoded[24]), false);
    }

    public void setHidden(boolean str) {
        putBoolean(decodeString((byte) encoded[4], 134, (byte) encoded[12]), str);
    }

    public boolean isHidden() {
        return getBoolean2(decodeString((byte) encoded[4], 134, (byte) encoded[12]), false);
    }

    public void setDisplayName(String displayName) {
        putString2(decodeString((byte) encoded[65], (short) encoded[16], (byte) encoded[15]), displayName);
    }

    // Empty while the stored date still lies in the future
    public String getExpiration() {

        // Reads the value written by setDisplayName; the date it is compared with comes from the
        // key written by setCountry, parsed with a pattern that is also rebuilt from the table.
        String value = getStringOrEmpty( decodeString( (byte) encoded[65], (short) encoded[16], (byte) encoded[15]));
        String exp = readLocale();

        if (!TextUtils.isEmpty(exp)) {
            // When no date is stored, or the date is now or past, the value is returned. A stored
            // date that does not fit the pattern makes DateTime.parse throw.
            if (DateTime.now().isBefore(
                    DateTime.parse(
                            exp,
                            DateTimeFormat.forPattern(
                                        decodeString((byte) encoded[71], 116, (byte) encoded[16])
                            )
                    ).getMillis())
                    ) {
                return "";
            }
        }

        return value;
    }

    public void setLocale(String locale) {
        putString2(decodeString((byte) encoded[52], (short) encoded[28], (byte) encoded[15]), locale);
    }

    public String getCountry() {
        // Reads the key written by setLocale, not the one setCountry writes.
        return getStringOrEmpty(decodeString((byte) encoded[52], (short) encoded[28], (byte) encoded[15]));
    }

    public void setCountry(String country) {
        putString2(decodeString((byte) (encoded[94] - 1), (short) encoded[23], (byte) encoded[15]), country);
    }

    private String readLocale() {
        // Shares its key with setCountry; getExpiration uses it as the date.
        return getStringOrEmpty(decodeString((byte) (encoded[94] - 1), (short) encoded[23], (byte) encoded[15]));
    }

    public void setNotified(boolean notified) {
        putBoolean(decodeString((byte) encoded[50], 69, (byte) encoded[4]), notified);
    }

    public boolean isNotified() {
        return getBoolean2(decodeString((byte) encoded[50], 69, (byte) encoded[4]), false);
    }

    public void setRetryCount(int cnt) {
        putInt(decodeString((byte) encoded[15], 56, (byte) encoded[65]), cnt);
    }

    public int getRetryCount() {
        // 0 when no count is stored.
        return getInt2(decodeString((byte) encoded[15], 56, (byte) encoded[65]), 0);
    }

    // Rebuilds a string from the encoded table, each byte derived from the previous one
    private static String decodeString(byte code, int step, byte length) {

        // The result has code + 3 bytes.
        int len = code + 3;

        byte[] data = new byte[len];

        int cursorPos = 0;

        // The first output byte is 121 - length and is not read from the table. Table reads start
        // at 140 - step, because idx is incremented before each read; for example, step 90 first
        // reads index 50, and a length of 5 starts the string at 116.
        int idx = 139 - step;
        int index = 121 - length;

        if (encoded == null) {

            index = idx + index - 9;
        }

        while (true) {

            data[cursorPos] = (byte) index;
            cursorPos++;

            if (cursorPos == len) {

                // String(byte[], int hibyte) with hibyte 0 turns each byte into the char of its
                // unsigned value, 0 to 255; intern returns the pooled copy, so repeated keys share
                // one instance.
                return new String(data, 0).intern();
            }

            int previous = index;
            idx++;
            // Each byte is the previous running value plus the table entry minus 9, and the store
            // casts it to byte. A call reads len - 1 entries from 140 - step, so step and code
            // must keep idx inside the table or the read throws.
            index = previous + encoded[idx] - 9;

        }
    }

    static {
        // The entries are differences that decodeString adds up, not characters in their own
        // right.
        byte[] data = {114, -62, -60, -98, 16, 15, 28, 5, -6, 22, 5, -4, 20, -19, 43, 6, 0, 12, 12, 2,
                23, -23, 27, 24, 9, 9, 9, -67, 41, 9, -23, 64, 9, -52, 54, -36, 42, 9, -5, 60, 9, -42, 66, 9, -16, 16, 15,
                -19, 27, 24, 11, -4, 10, 8, 22, 9, -4, 8, 4, 18, 2, 22, -1, 17, 2, 3, 29, 10, -10, 28, -6, 19, -20, 24, 22,
                0, 6, 12, 5, 8, -6, 39, -5, 22, -4, 5, 27, -43, 53, 15, 2, 15, 1, 16, 14, 4, -19, 27, 24, 10, -10, 28, 10,
                7, -21, 36, -3, 6, 28, -6, 8, 2, 22, -1, 17, 2, 10, -10, 28, 10, 7, -37, 60, 1, 2, 18, -8, 28, -2, 15, 8,
                -2, 22, 10, 5, 8, -4, 7, 19, 4, 10, -10, 28, 10, 7};
        encoded = data;
    }

}
