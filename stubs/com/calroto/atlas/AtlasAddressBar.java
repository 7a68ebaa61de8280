// Stands in for the messaging SDK's UI kit: the bar where the participants of a new conversation
// are picked. Suggestion rows (u2cb) add a participant, chips (if_) remove one, and the listener
// is told of every change; the selection survives a configuration change in SavedState.
package com.calroto.atlas;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.SavedStateCreator;

public class AtlasAddressBar extends LinearLayout {
    public interface OnParticipantSelectionChangeListener {
        void onParticipantSelectionChanged(AtlasAddressBar addressBar, List<String> participantIds);
    }

    /**
     * A suggested participant; a click on it adds them.
     */
    public static class u2cb {
        public final AtlasAddressBar this$0;
        public final String participantId;

        public u2cb(AtlasAddressBar addressBar, String participantId) {
            this.this$0 = addressBar;
            this.participantId = participantId;
        }
    }

    /**
     * A chip for a picked participant, whose view carries the participant's id as its tag.
     */
    public static class if_ {
        public final AtlasAddressBar ˏ;

        public if_(AtlasAddressBar addressBar) {
            this.ˏ = addressBar;
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        final List<String> participantIds;

        SavedState(Parcelable superState, List<String> participantIds) {
            super(superState);
            this.participantIds = participantIds;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            this.participantIds = new ArrayList<>();
            in.readStringList(this.participantIds);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringList(participantIds);
        }
    }

    private final LinkedHashSet<String> selectedParticipantIds = new LinkedHashSet<>();
    private OnParticipantSelectionChangeListener listener;

    public AtlasAddressBar(Context context) {
        super(context);
    }

    public AtlasAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasAddressBar setOnParticipantSelectionChangeListener(OnParticipantSelectionChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public List<String> getSelectedParticipantIds() {
        return new ArrayList<>(selectedParticipantIds);
    }

    public static void ˊ(AtlasAddressBar addressBar, u2cb suggestion) {
        if (addressBar.selectedParticipantIds.add(suggestion.participantId)) {
            addressBar.notifySelectionChanged();
        }
    }

    public static void ˊ(AtlasAddressBar addressBar, String participantId) {
        if (addressBar.selectedParticipantIds.remove(participantId)) {
            addressBar.notifySelectionChanged();
        }
    }

    public static OnParticipantSelectionChangeListener ᐝ(AtlasAddressBar addressBar) {
        return addressBar.listener;
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onParticipantSelectionChanged(this, getSelectedParticipantIds());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), getSelectedParticipantIds());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        selectedParticipantIds.clear();
        selectedParticipantIds.addAll(saved.participantIds);
    }
}
