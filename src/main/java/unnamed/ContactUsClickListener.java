/*
 * Click listener that keeps a ContactUsView, but its onClick has no body, so clicks change
 * nothing.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.contactus.ContactUsView;

public class ContactUsClickListener implements View.OnClickListener {
    final ContactUsView view;

    public ContactUsClickListener(ContactUsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
