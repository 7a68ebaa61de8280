package com.dradetor.yak.ui.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dradetor.yak.ui.activity.BaseActivity;

/**
 * An activity the user can close by dragging its content away (see SwipeBackLayout), when
 * isSwipeBackEnabled() allows it.
 */
public class SwipeBackActivity extends BaseActivity implements SwipeBackLayout.SwipeListener {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        mSwipeBackLayout = new SwipeBackLayout(this);
        View content = LayoutInflater.from(this).inflate(layoutResID, mSwipeBackLayout, false);
        mSwipeBackLayout.addView(content);
        mSwipeBackLayout.setEnabled(isSwipeBackEnabled());
        super.setContentView(mSwipeBackLayout);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeEdge(SwipeBackLayout.DragEdge dragEdge) {
        mSwipeBackLayout.setDragEdge(dragEdge);
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onSwipedOut() {
        cancelAndTrack();
        finish();
    }

    /**
     * The screen is left without a result.
     */
    public void cancelAndTrack() {
    }

    /**
     * Gets the screen ready to go: the keyboard is put away.
     */
    public void finishActivity() {
        hideKeyboard();
    }

    public void returnResult(Intent data) {
        finishWithResult(data);
    }

    protected void showKeyboard(EditText editText) {
        requestFocusDelayed(editText);
    }
}
