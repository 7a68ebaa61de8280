package com.dradetor.yak.layer;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The composer's text field; tells its listener when the back key closes the soft keyboard.
 */
public class YYMessageComposerChatEditText extends AppCompatEditText {
    private OnEditTextImeBackListener onImeBackListener;

    public interface OnEditTextImeBackListener {
        void onImeBack(YYMessageComposerChatEditText editText, String text);
    }

    public YYMessageComposerChatEditText(Context context) {
        super(context);
    }

    public YYMessageComposerChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYMessageComposerChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
        this.onImeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBackListener != null) {
            onImeBackListener.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
