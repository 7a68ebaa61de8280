/*
 * Reacts to a toggle on the composer. It shows the header only while the container is visible and
 * the toggle is on, then passes the new state to the composer's app config.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dradetor.yak.ui.view.TextComposer;

public class ComposerCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final TextComposer composer;

   public ComposerCheckedListener(TextComposer composer) {
      this.composer = composer;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.composer.setHeaderVisible(this.composer.isContainerVisible() && isChecked);
      TextComposer.getAppConfig(this.composer).apply(isChecked, true);
   }
}
