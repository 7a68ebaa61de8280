/*
 * Click listener built around an address-bar adapter; on click it looks up a value from
 * AtlasAddressBar through the adapter's ˏ field and stops at once when that value is null.
 */
package unnamed;

import android.view.View;

import com.calroto.atlas.AtlasAddressBar;

public class AddressBarCancelClickListener implements View.OnClickListener
{
    final AtlasAddressBar.if_ owner;

    public AddressBarCancelClickListener(AtlasAddressBar.if_ swipeDetectingAdapter) {
        owner = swipeDetectingAdapter;
    }

    @Override
    public void onClick(View view)
    {
        if(AtlasAddressBar.ᐝ(owner.ˏ) == null) {
            return;
        }

        AtlasAddressBar.ᐝ(owner.ˏ);
        view.getTag();
    }
}
