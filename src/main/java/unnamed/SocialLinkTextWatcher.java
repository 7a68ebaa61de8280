package unnamed;

import android.text.Editable;

import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkEditViewHolder;

/**
 * Writes what is typed into a social link field back to the link the row shows.
 */
public class SocialLinkTextWatcher extends AfterTextWatcher {
    final ProfileSocialLinkEditViewHolder holder;

    public SocialLinkTextWatcher(ProfileSocialLinkEditViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.mAdapter.setName(holder.getAdapterPosition(), s.toString());
    }
}
