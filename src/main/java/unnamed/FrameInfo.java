/*
 * Holder for one frame's position, size, delay, disposal, interlacing, transparency, color table
 * and data offset.
 */
package unnamed;

class FrameInfo {
   boolean interlaced;
   int[] localColorTable;
   boolean transparent;
   int transparentIndex;
   int delay;
   int disposal;
   int dataPosition;
   int x;
   int y;
   int width;
   int height;
}
