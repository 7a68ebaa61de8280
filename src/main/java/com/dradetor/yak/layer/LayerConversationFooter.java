/*
 * A LinearLayout that fills itself from the conversation_footer layout. Each of the three standard
 * view constructors calls super and then inflateLayout, so the same children exist however the
 * view is created.
 */
package com.dradetor.yak.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.dradetor.yak.R;

public class LayerConversationFooter extends LinearLayout {

    public LayerConversationFooter(Context context) {
        super(context);
        inflateLayout();
    }

    public LayerConversationFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public LayerConversationFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(getContext(), R.layout.conversation_footer, this);
    }
}
