package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LineLayout {

    FrameInfo      currentFrame;
    int            width;
    int            height;
    int            globalColorTableSize;
    int            backgroundIndex;
    int            frameCount;
    int            status;
    int            pixelAspect;
    int            backgroundColor;
    int            loopCount;
    boolean        hasGlobalColorTable;
    List<FrameInfo> frames;
    int[] globalColorTable = null;

    /**
     * Starts with zero status and frame count and an empty frame list; globalColorTable stays
     * null until assigned.
     */
    public LineLayout() {
        status = 0;
        frameCount = 0;
        frames = new ArrayList<>();
    }


    public int getSize() {
        return frameCount;
    }


    public int getOffset() {
        return status;
    }
}
