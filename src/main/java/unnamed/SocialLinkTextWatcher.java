package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkEditViewHolder;

/**
 * Writes what is typed into a social link field back to the link the row shows.
 */
public class SocialLinkTextWatcher implements TextWatcher {
    final ProfileSocialLinkEditViewHolder holder;

    public SocialLinkTextWatcher(ProfileSocialLinkEditViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.mAdapter.setName(holder.getAdapterPosition(), s.toString());
    }
}
