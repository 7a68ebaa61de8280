/*
 * Click handler that pops the composer's attach popup so it sits directly above the clicked view.
 * The composer field must be set before a click, because both popup lookups go through it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.dradetor.yak.layer.YYMessageComposer;

/*
    Shows the composer's drop-down popup above the clicked view.
 */
public class ComposerDropDownClickListener implements View.OnClickListener {
    YYMessageComposer composer;

    @Override
    public void onClick(View v) {
        LinearLayout contentView = (LinearLayout) YYMessageComposer.getAttachPopup(composer).getContentView();
        // The content is measured with UNSPECIFIED specs to get its natural height before it is
        // shown. Without this, getMeasuredHeight could still be zero.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // showAsDropDown anchors below the view, so the y offset shifts the popup up by its own
        // height plus the view's. For example, content 200 px and view 48 px give -248, placing
        // the popup's bottom at the view's top.
        YYMessageComposer.getAttachPopup(composer).showAsDropDown(v, 0, -contentView.getMeasuredHeight() - v.getHeight());
    }
}
