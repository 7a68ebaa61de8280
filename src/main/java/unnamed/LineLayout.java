package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LineLayout {

    FrameInfo      span;
    int            top;
    int            left;
    int            right;
    int            bottom;
    int            size;
    int            offset;
    int            padding;
    int            margin;
    int            gravity;
    boolean        wrapped;
    List<FrameInfo> children;
    int[] columns = null;

    /**
     * Starts with zero offset and size and an empty children list; columns stays null until
     * assigned.
     */
    public LineLayout() {
        offset = 0;
        size = 0;
        children = new ArrayList<>();
    }


    public int getSize() {
        return size;
    }


    public int getOffset() {
        return offset;
    }
}
