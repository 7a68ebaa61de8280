package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * A fragment that names its screen and may take the back key.
 */
public interface TitledFragment extends BackPress {

    String getTitle();

    @Override
    default boolean onBackPressed() {
        return false;
    }

    class Utils {

        /**
         * @return true when the fragment in the container took the back key
         */
        public static boolean containsFragment(FragmentManager fragmentManager, int containerId) {
            return BackPress.Delegate.dispatch(fragmentManager.findFragmentById(containerId));
        }
    }
}
