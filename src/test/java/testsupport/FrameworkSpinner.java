package testsupport;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Robolectric's own spinner shadow calls the selection listener at once on every setSelection, even
 * with no position; the framework calls it after the next layout, and onNothingSelected for no
 * position. With this shadow the framework's code runs.
 */
@Implements(AbsSpinner.class)
public class FrameworkSpinner extends ShadowAdapterView {
}
