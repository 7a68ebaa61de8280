/*
 * Wraps an optional Runnable as a dialog button listener, running it on each click and skipping
 * the call when it is null.
 */
package unnamed;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

  final Runnable callback;

  PositiveClickListener(Runnable callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.run();
    }
  }

}
