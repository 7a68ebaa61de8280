package unnamed;

import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    public static class FragmentFinder {

        /**
         * Gives the back key to the fragment shown in the container; true when it took it.
         */
        public static boolean isFragmentShown(FragmentManager fragmentManager, int containerId) {
            return BackPress.Delegate.dispatch(fragmentManager.findFragmentById(containerId));
        }
    }
}
