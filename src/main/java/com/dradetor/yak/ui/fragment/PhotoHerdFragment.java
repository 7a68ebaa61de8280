/*
 * Shows a herd feed either as a three-column grid limited to photo yaks or as a plain vertical
 * list, building on HerdFragment's view and item handling. onCreateView lets the parent build the
 * view, then either swaps in a grid adapter and layout manager or only sets a linear layout
 * manager, depending on mMode. applyItems filters what reaches the parent in the same way.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.adapter.PhotoPeekGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoHerdSwitchMap;
import unnamed.Positioned;

/**
 * A herd's feed shown as its photos: a grid of the photo yaks (PRIMARY) or the usual list
 * (SECONDARY).
 */
public class PhotoHerdFragment extends HerdFragment {

    private static final int GRID_COLUMNS = 3;
    /**
     * Position value an item must report, along with being a Yak, to be kept in the grid.
     */
    private static final int PHOTO_YAK = 6;

    /**
     * Read in both onCreateView and applyItems, so the grid adapter is fed the filtered items
     * whenever the grid is built.
     */
    private Mode mMode = Mode.PRIMARY;

    public static PhotoHerdFragment newInstance(Herd herd) {
        PhotoHerdFragment fragment = new PhotoHerdFragment();
        fragment.setArguments(buildArguments(herd));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The mode's ordinal is mapped through a lookup table. Case 1 builds the grid; every other
        // value keeps the parent's adapter and only sets a linear layout manager.
        switch (PhotoHerdSwitchMap.$SwitchMap$com$yik$yak$ui$fragment$PhotoHerdFragment$Mode[mMode.ordinal()]) {
            case 1:
                // The grid adapter replaces the parent's and gets this fragment as its click
                // listener, so taps go through the same handler as in the list.
                mAdapter = new PhotoPeekGridViewAdapter(getContext());
                mAdapter.setOnItemClickListener(this);
                mListView.setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMNS));
                mListView.setAdapter(mAdapter);
                break;
            default:
                mListView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
        }
        return view;
    }

    /**
     * The grid holds photo yaks only.
     */
    @Override
    protected void applyItems(List<Positioned> items) {
        // Non-grid modes pass the items on unchanged.
        if (mMode != Mode.PRIMARY) {
            super.applyItems(items);
            return;
        }
        // A new list is built and the caller's list is left untouched. For items [text yak, yak at
        // position 6, non-yak at 6], only the second is kept.
        List<Positioned> photos = new ArrayList<>();
        for (Positioned item : items) {
            if (item instanceof Yak && item.getPosition() == PHOTO_YAK) {
                photos.add(item);
            }
        }
        super.applyItems(photos);
    }

    public enum Mode {
        PRIMARY,
        SECONDARY
    }
}
