/*
 * Keeps one process-wide settings store: an AppConfig3 held in memory, written to and read from a
 * private app file by Java serialization, plus a JSON object that the getters read by section and
 * key with caller-supplied defaults. Readers call getStore, which loads the cached object from
 * disk when needed and starts a network poll; addListener guards that poll with the listening flag
 * so only one request runs at a time. On construction, load also checks the app's signing
 * signatures and emulator state and writes the results into fields of TeldaNex.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.internal.Util;

public class SessionStore {
    private final String fileName;
    boolean listening;
    private JSONObject json;
    AppConfig3 store;
    ArrayList<Callback2> listeners;
    long expiresAt;

    /**
     * Lets code outside this class set the listening flag, so a new poll can start once the
     * running one has finished.
     */
    static boolean access$2000(SessionStore sessionStore, boolean listening) {
        sessionStore.listening = listening;
        return listening;
    }

    private SessionStore() {
        fileName = unscramble(16, (byte) 16, (byte) 0);
        listening = false;
        json = new JSONObject();
        listeners = new ArrayList();
        expiresAt = 0;
        // Runs during static initialisation, so TeldaNex.getInstance must already be usable when
        // this class is first loaded.
        load();
    }

    private static final byte[] keyBytes = {77,-37,52,53,3,-9,-5,-14,7,-4,-7,20,-22,6,14,1,-6,5,0,16,-1,-15,21,-9,8,1,12,};
	private static int threshold = 85;
	/**
	 * Must stay below keyBytes: static fields initialise in textual order, and the constructor
	 * calls unscramble, which would read a null keyBytes if this came first.
	 */
	private static SessionStore instance = new SessionStore();

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public boolean hasInstance() {
        return instance != null;
    }

    public boolean isExpired() {
        // expiresAt starts at 0, so the store counts as expired until something sets a later time.
        return System.currentTimeMillis() > this.expiresAt;
    }

    private Context getContext() {
        return TeldaNex.getInstance();
    }

    /**
     * The in-memory store is replaced before the write, so a failed write still leaves the new
     * value cached. Mode 0 replaces any existing file.
     */
    final void save(AppConfig3 appConfig3, boolean z) {
        this.store = appConfig3;
        if (z) {
            try {
                FileOutputStream openFileOutput = getContext().openFileOutput(unscramble(16, (byte) 16, (byte) 0), 0);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
                objectOutputStream.writeObject(appConfig3);
                objectOutputStream.close();
                openFileOutput.close();
            } catch (IOException e) {
                AppLogger.logInfo(this, e, e.getMessage());
            }
        }
    }

    AppConfig3 loadStore() {
        if (this.store != null) {
            return this.store;
        }
        // Passing false keeps the object read from disk from being written straight back.
        save(readStore(), false);
        return this.store;
    }

    public AppConfig3 getStore() {
        if (this.store != null) {
            return this.store;
        }
        // Unlike loadStore, a cache miss here also starts a poll.
        save(readStore(), false);
        notifyListeners();
        if (this.store != null) {
            return this.store;
        }
        // The fallback object is not cached, so later calls read the file again and try another
        // poll.
        return new AppConfig3();
    }

    final AppConfig3 readStore() {
        FileInputStream openFileInput = null;
        try {
            openFileInput = getContext().openFileInput(unscramble(16, (byte) 16, (byte) 0));
            ObjectInputStream objectInputStream = new ObjectInputStream(openFileInput);
            AppConfig3 appConfig3 = (AppConfig3) objectInputStream.readObject();
            objectInputStream.close();
            openFileInput.close();
            return appConfig3;
        } catch (IOException | ClassNotFoundException e) {
            AppLogger.logInfo(this, e, e.getMessage());
            Util.closeQuietly(openFileInput);
            // A missing file, a bad stream or an unknown class all give null.
            return null;
        }
    }

    public void notifyListeners() {
        // A null callback registers nothing and only starts a poll if none is running.
        addListener(null);
    }

    public NetworkBridge getNetwork() {
        return NetworkBridge.getInstance();
    }

    public void addListener(Callback2 callback) {
        if (callback != null) {
            this.listeners.add(callback);
        }
        // The flag is set before enqueueing, so repeated calls while a request is pending add
        // listeners without sending a second request.
        if (!this.listening) {
			this.listening = true;
			getNetwork().createPollRequest().enqueue(new SettingsTask(this));
        }
    }

    public void configureTeldaNex() {
        TeldaNex.getInstance().extraB = AppStringUtils.joinResourceStrings(unscramble(1, (byte) 18, (byte) 12), 2);
        TeldaNex.getInstance().extraC = AppStringUtils.joinResourceStrings(unscramble(1, (byte) 22, (byte) 8), 2);
    }

    /**
     * True when the running event sets its own spinner image.
     */
    public boolean hasCustomRefreshImage() {
        return EventTracker.getInstance().getRefreshImage(getContext()) != 0;
    }

    public boolean hasEnoughMemory() {
        // True only when the runtime's heap limit is below 100,000,000 bytes, e.g. a 64 MB limit
        // gives true and a 256 MB limit gives false.
        return Runtime.getRuntime().maxMemory() < 100000000L;
    }

    public boolean isSignatureValid() {
        try {
            Signature[] signatures = EmulatorDetector.getSignatures(TeldaNex.getInstance());
            if (signatures == null) {
                return false;
            }
            for (Signature signature : signatures) {
                try {
                    // The signing certificate is hashed, Base64-encoded and upper-cased, and any
                    // one signature with a matching prefix makes the result true.
                    byte[] digest = MessageDigest.getInstance(unscramble(3, (byte) 21, (byte) 27)).digest(signature.toByteArray());
                    String upperCase = Base64.encodeToString(digest, 0).toUpperCase();
                    if (upperCase.startsWith(unscramble(1, (byte) 17, (byte) 21))) {
						return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A hashing error returns false at once, without checking the signatures that
                    // remain.
                    return false;
                }
            }
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public void load() {
        try {
            TeldaNex instance2 = TeldaNex.getInstance();
			String str;
			try {
				str = EmulatorDetector.isEmulator() ? unscramble(0, (byte) 0, (byte) 9) : "";
			} catch (SecurityException e) {
				// An emulator check denied by permissions counts as no emulator and gives an empty
				// marker.
				str = "";
			}
			Signature[] signatures = EmulatorDetector.getSignatures(instance2);
			if (signatures == null) {
				return;
			}
			int length = signatures.length;
			// Every signature overwrites the values, so the last one wins.
			for (int b = 0; b < length; b++) {
				// The same hash and prefix test as isSignatureValid decides which marker goes into
				// extraD.
				String str2 = Base64.encodeToString(MessageDigest.getInstance(unscramble(3, (byte) 21, (byte) 27)).digest(signatures[b].toByteArray()), 0);
				if (str2.toUpperCase().startsWith(unscramble(1, (byte) 17, (byte) 21))) {
					TeldaNex.getInstance().extraD = unscramble(0, (byte) 0, (byte) 10);
				} else {
					TeldaNex.getInstance().extraD = str;
				}
				// extraA holds a hex digest of the Base64 text, not of the raw certificate bytes.
				TeldaNex.getInstance().extraA = AppStringUtils.digestToHex(str2);
			}
        } catch (NoSuchAlgorithmException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String str, String str2, boolean z) {
		// Called for its side effect only: it may load the file and start a poll, and its result
		// is not used here.
		getStore();
        try {
			if(json == null) {
				return z;
			}
			if (!json.has(str)) {
				return z;
			}
			if (!json.getJSONObject(str).has(str2)) {
				return z;
			}
			// Throws if the value cannot be read as a boolean, which the catch turns into the
			// default.
			return json.getJSONObject(str).getBoolean(str2);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return z;
    }

    public String getString(String str, String str2, String str3) {
		getStore();
        try {
            if (json != null && json.has(str) && json.getJSONObject(str).has(str2)) {
				return json.getJSONObject(str).getString(str2);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return str3;
    }

	// Decodes an obfuscated string from the running offsets in keyBytes.
	private static String unscramble(int b, byte b2, byte key) {
        // The result has b + 1 characters. The first is 110 - key, and each later one adds
        // keyBytes[26 - b2 + i] - 2 to the one before, so b2 picks where in the table reading
        // starts.
        int j = b + 1;
        byte[] keyBytesCopy = new byte[j];
        int sum2 = 26 - b2;
        int sum4 = 110 - key;
        byte[] dst = keyBytes;
        for (int i = 0; i < j; i++) {
            keyBytesCopy[i] = (byte) sum4;
            if (i == j - 1) {
                break;
            }
            sum4 = sum4 + dst[sum2] - 2;
            sum2++;
        }
        // The high-byte constructor with 0 maps each byte straight to one char, and intern returns
        // a shared instance for equal text.
        return new String(keyBytesCopy, 0).intern();
    }

    public interface Callback2 {
        void onDone();
    }
}
