/*
 * Maps each PhotoHerdFragment.Mode constant's ordinal to a case number, 1 for PRIMARY and 2 for
 * SECONDARY, so a switch can branch on the array value; any other ordinal stays 0.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.PhotoHerdFragment;

public class PhotoHerdSwitchMap
{
    public static final int[] $SwitchMap$com$yik$yak$ui$fragment$PhotoHerdFragment$Mode = new int[PhotoHerdFragment.Mode.values().length];
    
    static {
        // Each entry has its own try, so a constant missing at run time skips only that entry.
        try {
            $SwitchMap$com$yik$yak$ui$fragment$PhotoHerdFragment$Mode[PhotoHerdFragment.Mode.PRIMARY.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$yik$yak$ui$fragment$PhotoHerdFragment$Mode[PhotoHerdFragment.Mode.SECONDARY.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
