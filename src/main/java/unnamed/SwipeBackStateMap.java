/*
 * Maps each SwipeBackLayout.DragEdge ordinal to a case number from 1 to 4 so a switch can dispatch
 * on drag edge. The array is sized from values(), so every ordinal has a slot.
 */
package unnamed;

import com.dradetor.yak.ui.view.SwipeBackLayout;

public class SwipeBackStateMap {
    public static final int[] $SwitchMap$com$yik$yak$ui$view$SwipeBackLayout$DragEdge = new int[SwipeBackLayout.DragEdge.values().length];

    static {
        // Each entry is set in its own try, so a missing enum constant only leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$yik$yak$ui$view$SwipeBackLayout$DragEdge[SwipeBackLayout.DragEdge.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yik$yak$ui$view$SwipeBackLayout$DragEdge[SwipeBackLayout.DragEdge.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yik$yak$ui$view$SwipeBackLayout$DragEdge[SwipeBackLayout.DragEdge.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yik$yak$ui$view$SwipeBackLayout$DragEdge[SwipeBackLayout.DragEdge.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
