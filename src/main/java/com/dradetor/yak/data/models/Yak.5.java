package com.dradetor.yak.data.models;

import android.content.Context;
import android.os.Parcelable;
import android.widget.Toast;

import com.dradetor.yak.NetworkBridge;

import unnamed.Analytics;
import unnamed.ApiRequest;
import unnamed.PreferenceStore2;
import unnamed.Positioned;
import unnamed.SessionStore;
import unnamed.ValueHolder;

public class Yak extends ValueHolder implements Positioned, Parcelable {

    private static int flowCounter = 0;
    private static int flowState = 1;
    private static int keyOffset = 6;

    public String yakId;
    public String channel;
    public String body;
    public boolean flagged;
    public boolean enabled;
    public int voteCount;
    public boolean canShare;
    public boolean canEdit;
    public int index;

    /**
     * Returns true only when index and voteCount were changed and a request was issued.
     */
    public boolean vote(Context context) {
        verifyContext(context);

        if (!canEdit && !canShare) {
            Toast.makeText(context, 2131296673, Toast.LENGTH_SHORT).show();
            return false;
        }

        SessionStore sessionStore = SessionStore.getInstance();
        String settingGroup = decodeString((byte) ENCODED_DATA[36], (short) (keyOffset | 0x70), (byte) ENCODED_DATA[6]);
        byte keySeed = (byte) ENCODED_DATA[12];
        boolean canChangeVote = sessionStore.getBoolean(settingGroup, decodeString(keySeed, (short) keySeed, (byte) ENCODED_DATA[13]), true);

        String action;

        // The flagged state only picks which of two request kinds is sent. It does not change the
        // vote arithmetic below.
        if (flagged) {
            action = decodeString((byte) (ENCODED_DATA[10] - 1), (short) 44, (byte) ENCODED_DATA[8]);
        } else {
            action = decodeString((byte) (ENCODED_DATA[10] - 1), (short) 132, (byte) ENCODED_DATA[8]);
        }

        // index -1 is the unvoted state. Moving to 0 adds one, so 5 becomes 6.
        if (index == -1 && canChangeVote) {
            index = 0;
            voteCount++;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        // Undoing state 0 skips the canChangeVote check, so it is allowed even when changing a
        // vote is not.
        if (index == 0) {
            index = -1;
            voteCount--;
            sendVoteRequest(action, yakId, body, channel);
            Analytics.getInstance().track(Analytics.EventType.VOTE, this,
                    decodeString((byte) (ENCODED_DATA[71] - 1), (short) (keyOffset | 0x80), (byte) ENCODED_DATA[9]));
            return true;
        }

        // Moving from state 1 to -1 lowers voteCount by 2. For example, 5 becomes 3.
        if (index == 1 && canChangeVote) {
            index = -1;
            voteCount = voteCount - 2;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        // The vote can't be changed any more
        Toast.makeText(context, 2131296838, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void sendVoteRequest(final String event, final String yakId, final String body, final String channel) {

        ApiRequest request = null;

        // Each match must use the same decodeString arguments as the action chosen in vote().
        // Otherwise that action falls through and no request is sent.
        if (event.equals(decodeString((byte) (ENCODED_DATA[10] - 1), (short) 44, (byte) ENCODED_DATA[8]))) {
            request = NetworkBridge.getInstance().createMuteRequest(yakId, body, channel);
        } else if (event.equals(decodeString((byte) (ENCODED_DATA[10] - 1), (short) 132, (byte) ENCODED_DATA[8]))) {
            request = NetworkBridge.getInstance().createHideRequest(yakId, channel);
        } else if (event.equals(decodeString((byte) (ENCODED_DATA[8] - 1), (short) (keyOffset | 0x30), (byte) ENCODED_DATA[37]))) {
            request = NetworkBridge.getInstance().createSearchUsersRequest(yakId, body, channel);
        } else if (event.equals(decodeString((byte) (ENCODED_DATA[8] - 1), (short) (ENCODED_DATA[61] - 1), (byte) ENCODED_DATA[37]))) {
            request = NetworkBridge.getInstance().createFlagRequest(yakId, channel);
        }

        // An event matching none of the four branches leaves request null, so nothing is enqueued.
        if (request != null) {
            request.enqueue(null);
        }
    }

    private void verifyContext(Context context) {
        if (isModelDirty()) {
            return;
        }

        if (PreferenceStore2.isEnabled(1)) {
            return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
