/*
 * Posted by SingleLineArrayAdapter for a drop-down row, it turns single-line mode off on that
 * TextView so the entry can wrap onto several lines.
 */
package unnamed;

import android.widget.TextView;

class SingleLineResetRunnable implements Runnable {
    final SingleLineArrayAdapter adapter;
    final TextView textView;

    SingleLineResetRunnable(SingleLineArrayAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void run() {
        this.textView.setSingleLine(false);
    }
}
