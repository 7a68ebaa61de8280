package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment that may take the back key before its activity does.
 */
public interface BackPress {

    /**
     * @return true when the fragment handled the back key
     */
    boolean onBackPressed();

    class Delegate {

        /**
         * Gives the fragment the back key; a fragment that is not a BackPress never takes it.
         */
        public static boolean dispatch(Fragment fragment) {
            return fragment instanceof BackPress && ((BackPress) fragment).onBackPressed();
        }
    }
}
