/*
 * Click listener that passes the clicked view's tag, cast to String, together with the adapter's ˏ
 * field to a static AtlasAddressBar method.
 */
package unnamed;

import android.view.View;

import com.calroto.atlas.AtlasAddressBar;

public class AddressBarTagClickListener implements View.OnClickListener
{

    final AtlasAddressBar.if_ owner;

    public AddressBarTagClickListener(AtlasAddressBar.if_ swipeDetectingAdapter) {
        owner = swipeDetectingAdapter;
    }

    @Override
    public void onClick(View view)
    {
        // A tag that is not a String throws ClassCastException here, while a null tag is passed on
        // as null.
        AtlasAddressBar.ˊ(owner.ˏ, (String)view.getTag());
    }
}
