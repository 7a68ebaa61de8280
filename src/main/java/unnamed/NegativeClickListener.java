/*
 * Adapts an optional Runnable to a dialog button listener, running it on click, ignoring dialog
 * and which, and doing nothing when it is null.
 */
package unnamed;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

  final Runnable callback;

  NegativeClickListener(Runnable callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.run();
    }
  }
}
