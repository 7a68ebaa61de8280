package unnamed;

/**
 * Plain holder for one frame's layout and timing. It has no logic.
 */
class FrameInfo {
   boolean hasLocalColorTable;
   int[] colorTable;
   boolean hasTransparency;
   int transparentIndex;
   int delayMs;
   int disposalMethod;
   int frameIndex;
   int left;
   int top;
   int width;
   int height;
}
