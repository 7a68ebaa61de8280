/*
 * Builds the whole widget in code: a PullRefreshLayout wrapping a RecyclerView, and a centred
 * message panel stacked above it in the same FrameLayout. Most methods only forward to the
 * RecyclerView or the PullRefreshLayout, so callers reach the children directly only through the
 * two getters. The message panel starts hidden and is toggled by showMessage and hideMessage
 * without changing the list beneath it. A refreshStyle attribute in the layout XML is applied once
 * at construction and remembered, so screens can check hasCustomRefreshStyle before setting a
 * style of their own.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * A list that refreshes on a pull: a RecyclerView inside a {@link PullRefreshLayout}, with a
 * message (icon, title, text) that can be shown over it when the list has nothing to show.
 */
public class RefreshListView extends FrameLayout {

    private final PullRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final LinearLayout mMessageView;
    private final ImageView mMessageIcon;
    private final TextView mMessageTitle;
    private final TextView mMessageText;
    /**
     * True only when the layout gave a non-zero refreshStyle; a missing attribute and an explicit
     * 0 both read as no custom style.
     */
    private final boolean mCustomRefreshStyle;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new PullRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // A LinearLayoutManager by default, which getLinearLayoutManager relies on until
        // setLayoutManager replaces it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMessageView = new LinearLayout(context);
        mMessageView.setOrientation(LinearLayout.VERTICAL);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageIcon = new ImageView(context);
        mMessageTitle = new TextView(context);
        mMessageText = new TextView(context);
        mMessageTitle.setGravity(Gravity.CENTER);
        mMessageText.setGravity(Gravity.CENTER);
        mMessageView.addView(mMessageIcon);
        mMessageView.addView(mMessageTitle);
        mMessageView.addView(mMessageText);
        mMessageView.setVisibility(GONE);
        // Added after the refresh layout, so the FrameLayout draws the message on top of the list,
        // and it fills the whole area while visible.
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A layout may fix the refresh style with a plain refreshStyle attribute; screens then
        // leave it as it is.
        int style = attrs == null ? 0 : attrs.getAttributeIntValue(null, "refreshStyle", 0);
        mCustomRefreshStyle = style != 0;
        if (mCustomRefreshStyle) {
            mRefreshLayout.setRefreshStyle(style);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /**
     * Only valid while the list has a LinearLayoutManager (the default).
     */
    public LinearLayoutManager getLinearLayoutManager() {
        // Throws ClassCastException once setLayoutManager has installed a manager of another type.
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    public void setOnRefreshListener(PullRefreshLayout.OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Reports the pull layout's own refreshing state; nothing here tracks loading separately.
     */
    public boolean isLoading() {
        return mRefreshLayout.isRefreshing();
    }

    public void setRefreshStyle(int style) {
        mRefreshLayout.setRefreshStyle(style);
    }

    public void setRefreshImage(int drawableRes) {
        mRefreshLayout.setRefreshImage(drawableRes);
    }

    public boolean hasCustomRefreshStyle() {
        return mCustomRefreshStyle;
    }

    public void showMessage(int iconRes, String title, String message) {
        mMessageIcon.setImageResource(iconRes);
        mMessageTitle.setText(title);
        mMessageText.setText(message);
        // Only the panel's visibility changes; the list and its adapter stay as they were.
        mMessageView.setVisibility(VISIBLE);
    }

    public void hideMessage() {
        mMessageView.setVisibility(GONE);
    }
}
