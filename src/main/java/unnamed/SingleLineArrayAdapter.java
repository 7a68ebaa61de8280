/*
 * String ArrayAdapter that shows every entry at one text size read from a dimension resource. The
 * collapsed view is forced to a single line that ends in an ellipsis. Drop-down rows get the same
 * size and are then switched back to multi-line by a posted SingleLineResetRunnable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradetor.yak.R;

import java.util.List;

public class SingleLineArrayAdapter extends ArrayAdapter<String> {

    private final float textSize;

    public SingleLineArrayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        // getDimension returns pixels, so setTextSize below uses COMPLEX_UNIT_PX; passing the
        // value as sp would scale it a second time.
        textSize = context.getResources().getDimension(R.dimen.spinner_entry_text_size_small);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The same TextView may later be reused for a drop-down row, which is why the drop-down
        // path resets single-line mode.
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The reset runs later from the view's message queue, not during this call, so it takes
        // effect after the row has been returned.
        view.post(new SingleLineResetRunnable(this, view));

        return view;
    }
}
