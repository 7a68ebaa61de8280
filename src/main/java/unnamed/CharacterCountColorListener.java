/*
 * Reacts to each character-count change in the status editor by updating the hosting
 * UpdateStatusActivity through its static accessors: whether submit is enabled, the avatar tint,
 * and the pending-status flag.
 */
package unnamed;

import com.dradetor.yak.ui.activity.UpdateStatusActivity;
import com.dradetor.yak.ui.view.CharacterCountEditText;

public class CharacterCountColorListener implements CharacterCountEditText.OnCharacterCountListener {
    final UpdateStatusActivity activity;
    final int activeColor;
    final int inactiveColor;

    public CharacterCountColorListener(UpdateStatusActivity activity, int activeColor, int inactiveColor) {
        this.activity = activity;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public void onCountChanged(int count) {
        UpdateStatusActivity.setSubmitEnabled(activity, !UpdateStatusActivity.getEditText(activity).isLengthInvalid());
        // A count of zero tints with inactiveColor, and any positive count, such as 1, uses
        // activeColor.
        UpdateStatusActivity.getAvatarView(activity).setColorFilter(count > 0 ? activeColor : inactiveColor);
        // Copies the selection flag into pending status before clearing it, so a selection affects
        // only the next count change.
        UpdateStatusActivity.setPendingStatus(activity, UpdateStatusActivity.isItemSelected(activity));
        UpdateStatusActivity.setItemSelected(activity, false);
    }
}
