package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * A web view that tells when the page is scrolled to its bottom and when it leaves the bottom
 * again.
 */
public class PrivacyPolicyWebView extends WebView {

    private OnPolicyClickListener mBottomReachedListener;
    private OnBottomReachedListener mMovedFromBottomListener;
    private boolean mAtBottom;

    public PrivacyPolicyWebView(Context context) {
        super(context);
    }

    public PrivacyPolicyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnPolicyClickListener listener) {
        mBottomReachedListener = listener;
    }

    public void setOnMovedFromBottomListener(OnBottomReachedListener listener) {
        mMovedFromBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        boolean atBottom = top + getHeight() >= (int) Math.floor(getContentHeight() * getScale());
        if (atBottom == mAtBottom) {
            return;
        }
        mAtBottom = atBottom;
        if (atBottom) {
            if (mBottomReachedListener != null) {
                mBottomReachedListener.onClick(this);
            }
        } else if (mMovedFromBottomListener != null) {
            mMovedFromBottomListener.onBottomReached(this);
        }
    }

    /**
     * Hears that the page reached its bottom.
     */
    public interface OnPolicyClickListener {
        void onClick(View view);
    }

    /**
     * Hears that the page left its bottom.
     */
    public interface OnBottomReachedListener {
        void onBottomReached(View view);
    }
}
