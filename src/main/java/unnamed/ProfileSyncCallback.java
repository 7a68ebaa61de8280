/*
 * Handles the result of a user profile request. On success it copies the nickname, persona id,
 * getYakarma value, verification flag and locale into ProfileManager and owner.prefs. It sets
 * Analytics by whether a stored name existed before and after, then broadcasts. The optional
 * Handler.Callback gets arg1 4 on success and 5 on failure. Broadcast action strings are rebuilt
 * at runtime by decodeString, and any Throwable is rethrown unchecked.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;

class ProfileSyncCallback implements ResponseCallback<UserResponse> {
    private static int syncIndexB = 1;
    final DeviceRegistrar owner;
    final Handler.Callback handlerCallback;
    private static int syncIndexA = 0;

    private static final byte[] encodedBytes = new byte[]{90, 54, 72, -74, -6, 8, 69, -69, 22, 4, 67, -69, 30, -4, 67, -13, 4, -11, 17, 0, 7, -11, 12, 30, -4, 6, 12, -7, -7, 28, 1, 14, -3, -10, 16, 11, 18, 9, -13, 21, 7, -13, 5, -6, 19, -8, 17, 30, -28, 9, 15, 3, 3, 13, 23, -7, 5};



    ProfileSyncCallback(DeviceRegistrar owner, Handler.Callback handlerCallback) {
        this.owner = owner;
        this.handlerCallback = handlerCallback;
    }


    @Override
    public void onSuccess(Response call, UserResponse result) {
        try {
            UserProfile us = result.getUser();
            if (us == null) {
                // A response without a user leaves all stored state untouched and sends no
                // message.
                return;
            }
            ProfileManager pm = ProfileManager.getPreferences();
            // Checked before and after storing getNickname(null), so the Analytics branch below
            // can tell whether a name exists now, existed only before, or never did.
            boolean profileLoaded1 = pm.hasStoredName();
            pm.setStoredName(us.getNickname(null));
            boolean profileLoaded2 = pm.hasStoredName();
            TeldaNex teldaNex = TeldaNex.getInstance();
            if (null != us.getPersonaId()) {
                // The previous token is read before it is overwritten so the comparison below can
                // detect a change.
                String personaId = pm.getToken();
                pm.setToken(us.getPersonaId());
                // Broadcast only when there was no stored persona id or it changed
                if (TextUtils.isEmpty(personaId) || !us.getPersonaId().equals(personaId)) {
                    LocalBroadcastManager.getInstance(teldaNex).sendBroadcast(new Intent(decodeString((byte) encodedBytes[19], (byte) encodedBytes[19], (byte) encodedBytes[19] | 36).intern()));
                }
            }
            // Name present now: enable Analytics and refresh conversation metadata; name only
            // before: disable; never had one: flush.
            if (profileLoaded2) {
                Analytics.getInstance().setEnabled(true);
                LayerManager.getPreferences().refreshConversationMetadata();
            } else if (profileLoaded1) {
                Analytics.getInstance().setEnabled(false);
            } else {
                Analytics.getInstance().flush();
            }
            // The current limit is the fallback for getYakarma, and the result is stored as a
            // String.
            String yakarma = String.valueOf(us.getYakarma(owner.prefs.getLimit()));
            owner.prefs.setLimitValue(yakarma);
            owner.prefs.setFifthFlag(us.isVerified(owner.prefs.isFifthFlag()));
            // Stores the nickname again, now with the current stored name as fallback, after the
            // Analytics decision.
            pm.setStoredName(us.getNickname(pm.getStoredName()));
            pm.setLocale(us.getLocale());
            if(handlerCallback != null) {
                Message message = new Message();
                message.arg1 = 4;
                handlerCallback.handleMessage(message);
            }

            Intent intent = new Intent(decodeString((byte) encodedBytes[30], (byte) encodedBytes[30], (byte) -(byte) encodedBytes[30]).intern());
            owner.broadcastManager.sendBroadcast(intent);
        }
        catch (Throwable th) {
            throw rethrow(th);
        }


    }


    @Override
    public void onFailure(Exception ex) {
        try {
            if (ex != null) {
                ex.printStackTrace();
            }
            if (handlerCallback != null) {
                Message message = new Message();
                message.arg1 = 5;
                handlerCallback.handleMessage(message);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a string stored in encodedBytes
    private static String decodeString(short i, int a, int places) {
        int length = 17 + (i * 21);
        int seed = 82 + (a * 17);
        int element = 4 + places;
        byte[] data = new byte[length];
        byte[] source = encodedBytes;


        int index = 0;

        if (source == null) {
            seed = seed - element + 6;
        }

        for (; ; ) {
            element++;
            data[index] = (byte) seed;

            index++;
            if (index == length) {
                break;
            }
            seed = seed - source[element] + 6;
        }
        return new String(data, 0);
    }

    /**
     * Casting to the unchecked type variable lets checked exceptions pass through unwrapped; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable >RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
