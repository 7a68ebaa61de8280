// Stands in for the Play services client, which needs the Play services app: the APIs it serves
// here answer from the device itself, so connecting succeeds when the device has the system service
// an added API needs, and the callbacks are told on the main thread, as with the real client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting here never leads to onConnectionSuspended, so a connected client stays connected. The
 * real client calls onConnectionSuspended when its link to the Play services app drops.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final List<Api> mApis;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mConnected;
    private boolean mConnecting;

    GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mApis = builder.mApis;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        mFailedListeners = builder.mFailedListeners;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                for (Api api : mApis) {
                    if (mContext.getSystemService(api.getName()) == null) {
                        ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
                        for (OnConnectionFailedListener listener : mFailedListeners) {
                            listener.onConnectionFailed(result);
                        }
                        return;
                    }
                }
                mConnected = true;
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public static final class Builder {
        private final Context mContext;
        private final List<Api> mApis = new ArrayList<>();
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
