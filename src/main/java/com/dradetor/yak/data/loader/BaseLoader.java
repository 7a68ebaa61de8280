/*
 * Caches one result per loader and runs the AsyncTaskLoader lifecycle around it. Starting
 * redelivers any cached result, and it loads again only when content changed or nothing is cached.
 * A delivery replaces the cache and is forwarded only while the loader is started, and stopping or
 * resetting cancels the background load. The nested builder stores arguments in a Bundle under
 * keys that decode rebuilds from a byte table on every call, so a put and its matching read must
 * pass the same seeds.
 */
package com.dradetor.yak.data.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.content.AsyncTaskLoader;

import com.dradetor.yak.TeldaNex;

import unnamed.AppComponent;

public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    private T mResult;
    protected long timestamp;
    public BaseLoader(Context context) {
        super(context);
    }

    protected AppComponent getService() {
        return TeldaNex.getInstance().getAppComponent();
    }

    protected T getResult() {
        return mResult;
    }

    protected void setResult(T mResult) {
        this.mResult = mResult;
    }

    protected boolean isResultEmpty() {
        return mResult == null;
    }

    @Override
    protected void onStartLoading() {
        if (!isResultEmpty()) {
            deliverResult(getResult());
        }
        // A null result counts as empty, so a subclass whose load returned null is loaded again on
        // every start.
        if (takeContentChanged() || isResultEmpty()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }

    @Override
    public void deliverResult(T result) {
        // The old value is cleared before the reset check, so a delivery that arrives after reset
        // leaves nothing cached.
        clearResult();
        if (isReset()) {
            return;
        }
        setResult(result);
        if (isStarted()) {
            super.deliverResult(getResult());
        }
    }

    @Override
    public void onCanceled(T result) {
        super.onCanceled(result);
        clearResult();
    }

    @CallSuper
    protected void clearResult() {
        mResult = null;
    }

    public static abstract class BundleArgsBuilder {

        private static final byte[] KEY_DATA = {61, -79, -122, 124, 20, -8, 15, 15, -27, 20, 5, -8, 0, 6, -3, 9,
                -5, 14, 22, -24, 4, 10, -8, 27};
        protected Bundle mArgs;

        /**
         * Every builder subclass runs this constructor, so each args Bundle carries the long entry
         * even when putLong is never called.
         */
        protected BundleArgsBuilder() {
            mArgs = new Bundle();
            // Starts at 0 until a caller sets it.
            putLong(0L);
        }

        public BundleArgsBuilder putLong(long value) {
            byte seed = KEY_DATA[12];
            mArgs.putLong(decode(seed, seed, (byte) (seed - 1)).intern(), value);
            return this;
        }

        public static long readLong(Bundle args) {
            byte seed = KEY_DATA[12];
            return args.getLong(decode(seed, seed, (byte) (seed - 1)).intern());
        }

        public Bundle getArgs() {
            return this.mArgs;
        }

        // Builds a bundle key from the encoded table.
        private static String decode(int lengthSeed, short valueSeed, int indexSeed) {
            // The key has lengthSeed*2+21 bytes. Each pass writes the running value as one byte,
            // then adds the next table entry minus 3, and the pass that fills the last byte
            // returns.
            int length = lengthSeed * 2 + 21;
            int index = indexSeed + 4;
            int value = 65 - valueSeed * 4;
            byte[] table = KEY_DATA;
            byte[] out = new byte[length];
            int pos = 0;
            if (table == null) {
                value = length - 1 + index - 3;
            }
            while (true) {
                index++;
                out[pos] = (byte) value;
                if (pos++ == length - 1) {
                    // The String constructor that takes a high byte of 0 maps each byte to a char
                    // from 0 to 255, so a negative byte becomes a char above 127.
                    return new String(out, 0);
                }
                value = value + table[index] - 3;
            }
        }
    }
}
