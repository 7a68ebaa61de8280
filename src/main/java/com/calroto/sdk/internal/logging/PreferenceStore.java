/*
 * Persists strings, byte arrays and Java-serialized objects in one private SharedPreferences file,
 * with each type built on the one below it. Objects are serialized to bytes, and Codec turns bytes
 * into a string. Reads reverse that path through getString, getBytes and getObject. Putting null
 * for any type removes the key instead, and every write returns the result of a synchronous
 * commit.
 */
package com.calroto.sdk.internal.logging;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PreferenceStore {

    private final static Log2.LogTag logger = Log2.tagFor(PreferenceStore.class);
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("layer_sdk_prefs", Context.MODE_PRIVATE);
    }

    public boolean putBytes(String key, byte[] value) {
        if (value == null) {
            return remove(key);
        }
        // Bytes are stored as a Codec-encoded string under the same key, so getString on that key
        // returns the encoded form.
        return putString(key, Codec.encode(value));
    }

    public boolean putString(String key, String value) {
        if (value == null) {
            return remove(key);
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes synchronously and reports whether the change was saved, which becomes this
        // method's result.
        return editor.commit();
    }

    public boolean remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        return editor.commit();
    }

    public boolean putObject(String key, Serializable value) {
        if (value == null) {
            return remove(key);
        }
        // Stays false if serialization throws, so callers see a failed write rather than an
        // exception.
        boolean result = false;
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(ba);
            out.writeObject(value);
            out.flush();
            ba.flush();
            result = putBytes(key, ba.toByteArray());
        } catch (IOException ioex) {
            Log2.logException(logger, "IOException", ioex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                    ba.close();
                } catch (IOException e) {
                    Log2.logException(logger, "IOException closing the stream", e);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the key is absent or empty, when its bytes fail to deserialize, or when
     * they name a class not on the classpath; failures are logged, not thrown.
     */
    public Object getObject(String key) {

        byte[] bytes = getBytes(key);
        if (bytes == null) return null;

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (IOException ioex) {
            Log2.logException(logger, "IOException reading the stream", ioex);
        } catch (ClassNotFoundException cnfe) {
            Log2.logException(logger, "ClassNotFoundException", cnfe);
        } finally
        {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {
                Log2.logException(logger, "IOException closing the stream", ioe);
            }
        }
        return null;

    }

    public byte[] getBytes(String key) {
        String s = getString(key);
        // An empty stored string is treated as absent, so it never reaches Codec.decode.
        if (s == null || s.isEmpty()) {
            return null;
        }
        return Codec.decode(s);
    }

    public String getString(String key) {
        if (!getPrefs().contains(key)) {
            return null;
        }
        return getPrefs().getString(key, null);
    }
}
