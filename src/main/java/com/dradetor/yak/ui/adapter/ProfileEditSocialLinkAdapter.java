/*
 * Backs a list of editable social links and sorts them into links to remove, update or keep by
 * comparing each item's current title with its starting state. The constructor keeps the edit list
 * as the adapter data and indexes the original links by position. setName writes new titles into
 * the data, and the query methods read them back.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkEditViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Adapter;
import unnamed.MediaItem;
import unnamed.BaseViewHolder;

public class ProfileEditSocialLinkAdapter extends Adapter<MediaItem> {

    /**
     * Keyed by getPosition(); if two original links share a position, the later one replaces the
     * earlier.
     */
    private HashMap<Integer, MediaItem> mInitialSocialLinks = new HashMap<>();

    public ProfileEditSocialLinkAdapter(Context context, List<MediaItem> socialLinkEdits,List<MediaItem> socialMediaLinks) {
        super(context);

        setData(socialLinkEdits);

        for(MediaItem socialMediaLink : socialMediaLinks){
            mInitialSocialLinks.put(socialMediaLink.getPosition(),socialMediaLink);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_profile_social_link_edit;
    }

    @Override
    protected BaseViewHolder<MediaItem> buildViewHolder(int viewType, View itemView) {
        return new ProfileSocialLinkEditViewHolder(this, itemView);
    }

    public void setName(int position, String name) {
       getItem(position).setTitle(name);
    }

    public List<MediaItem> linksToRemove(){
        List<MediaItem> remove =new ArrayList<>();
        for(MediaItem social : getData()){
            // A link is removed only if an original link existed at its position and its title is
            // now empty or null.
            if(mInitialSocialLinks.containsKey(social.getPosition()) && TextUtils.isEmpty(social.getTitle())){
                remove.add(social);
            }
        }
        return remove;
    }

    public List<MediaItem> linksToUpdate(){
        List<MediaItem> update =new ArrayList<>();
        for(MediaItem social : getData()){
            // Empty titles are left to linksToRemove; a non-empty title counts as changed whenever
            // it differs from getInitialTitle, including when that is null.
            if(!TextUtils.isEmpty(social.getTitle())){
                if(!social.getTitle().equals(social.getInitialTitle())){
                    update.add(social);
                }
            }
        }
        return update;
    }

    public List<MediaItem> validLinks(){
        List<MediaItem> valid =new ArrayList<>();
        for(MediaItem social : getData()){
            // Null items are skipped here and in hasLinks, but not in linksToRemove or
            // linksToUpdate.
            if(social != null && !TextUtils.isEmpty(social.getTitle())){
                valid.add(social);
            }
        }
        return valid;
    }

    /**
     * Stops at the first non-empty title, so it matches whether validLinks would be non-empty
     * without building the list.
     */
    public boolean hasLinks(){
        for(MediaItem social : getData()){
            if(social != null && !TextUtils.isEmpty(social.getTitle())){
                return true;
            }
        }
        return false;
    }
}
