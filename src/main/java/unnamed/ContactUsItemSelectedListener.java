/*
 * Forwards selections from an AdapterView to the controller that ContactUsView.getController
 * returns, passing only the position; a cleared selection is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dradetor.yak.ui.contactus.ContactUsView;

public class ContactUsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ContactUsView view;

    public ContactUsItemSelectedListener(ContactUsView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view parameter hides the field, so this.view is needed to reach the ContactUsView
        // rather than the selected row.
        ContactUsView.getController(this.view).onSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
