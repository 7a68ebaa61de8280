/*
 * Handles a click by calling the static AtlasAddressBar.ˊ with the held listener's this$0 and the
 * listener itself, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.calroto.atlas.AtlasAddressBar;

public class AddressBarClickListener implements View.OnClickListener {
    final AtlasAddressBar.u2cb addressBarListener;

    final AtlasAddressBar addressBar;

    public AddressBarClickListener(AtlasAddressBar.u2cb addressBarListener, AtlasAddressBar addressBar) {
        super();
        this.addressBarListener = addressBarListener;
        this.addressBar = addressBar;
    }

    @Override
    public void onClick(View view) {
        // Both arguments come from the same listener object given to the constructor.
        AtlasAddressBar.ˊ(this.addressBarListener.this$0, this.addressBarListener);
        return;
    }
}
