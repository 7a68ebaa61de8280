package unnamed;

import android.content.Intent;

public class IntentResultStub {
    public static String defaultString() {
        return "";
    }

    /**
     * Always returns false and never reads its arguments.
     */
    public static boolean handleActivityResult(final Object o, final int i,
                                               final int i1, final Intent data) {

        return false;
    }


}
