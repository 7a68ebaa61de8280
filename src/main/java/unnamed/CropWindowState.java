package unnamed;

import android.graphics.RectF;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

/** The crop window state and related logic for modifying the state. */
public final class CropWindowState {

  /** The rectangle of the crop window. */
  private final RectF cropWindowRect = new RectF();

  /** used to temp hold the rect for the getter to copy it out to be immutable */
  private final RectF tempRect = new RectF();

  private float minWidth;

  private float minHeight;

  private float maxWidth;

  private float maxHeight;

  private float frameLeft;

  private float frameTop;

  private float frameMaxWidth;

  private float frameMaxHeight;

  private float scaleX = 1f;

  private float scaleY = 1f;

  /** Get the crop window rectangle of the current state */
  public RectF getCropWindowRect() {
    // Returns the same shared tempRect on every call. The copy keeps callers from editing
    // cropWindowRect, but the next call overwrites it, so copy it if you keep it.
    tempRect.set(cropWindowRect);
    return tempRect;
  }

  /** Get the minimum width in pixels that the crop element is allowed to be resized to. */
  public float getMinCropWidth() {
    // The larger of the window minimum and maxWidth brought into view scale. For example, minWidth
    // 40, maxWidth 200 and scaleX 2 give max(40, 100) = 100.
    return Math.max(minWidth, maxWidth / scaleX);
  }

  /** Get the minimum height in pixels that the crop element is allowed to be resized to. */
  public float getMinCropHeight() {
    return Math.max(minHeight, maxHeight / scaleY);
  }

  /** Get the maximum width in pixels that the crop element is allowed to be resized to. */
  public float getMaxCropWidth() {
    // For example, frameLeft 500, frameMaxWidth 4000 and scaleX 4 give min(500, 1000) = 500.
    return Math.min(frameLeft, frameMaxWidth / scaleX);
  }

  /** Get the maximum height in pixels that the crop element is allowed to be resized to. */
  public float getMaxCropHeight() {
    return Math.min(frameTop, frameMaxHeight / scaleY);
  }

  /** Get the scale factor on the width. */
  public float getScaleX() {
    return scaleX;
  }

  /** Get the scale factor on the height. */
  public float getScaleY() {
    return scaleY;
  }

  /** Set the frame limits and the scale factors. */
  public void setFrameAndScale(float frameLeft, float frameTop, float scaleX, float scaleY) {
    // The scales are divisors in the min and max getters. A zero scale makes those bounds infinite
    // or NaN.
    this.frameLeft = frameLeft;
    this.frameTop = frameTop;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  /** set the crop window properties from given options */
  public void setOptions(CropImageOptions options) {
    // maxWidth and maxHeight hold the minimum result size, and frameMaxWidth and frameMaxHeight
    // hold the maximum result size. The getters read them in that sense.
    this.minWidth = options.minCropWindowWidth;
    this.minHeight = options.minCropWindowHeight;
    this.maxWidth = options.minCropResultWidth;
    this.maxHeight = options.minCropResultHeight;
    this.frameMaxWidth = options.maxCropResultWidth;
    this.frameMaxHeight = options.maxCropResultHeight;
  }

  /**
   * Set the crop window rectangle of the current state.<br>
   * It is the caller's responsibility to check that rectangle is within bounds and ok with min, max
   * width and height.
   */
  public void setCropWindowRect(RectF r) {
    // Copies the values of r, so later changes to r do not change this state.
    cropWindowRect.set(r);
  }

  /** Check if the current crop window size is at least 100 pixels in width and height. */
  public boolean isValidSize() {
    // A window of exactly 100 by 100 counts as valid.
    return !(cropWindowRect.width() < 100.0F) && !(cropWindowRect.height() < 100.0F);
  }

  /**
   * Get the proper movement handler for the given (x,y) position.<br>
   * Returns null if position is not close to the crop window.<br>
   * The handler will update the crop window through this object based on the given x,y position.
   */
  public RectAnchorAdjuster getMoveHandler(float x, float y, float targetRadius, CropImageView.CropShape mode) {

    // The oval grid ignores targetRadius and always yields an anchor, so for OVAL this never
    // returns null, even for far touches.
    RectAnchorAdjuster.Anchor anchor =
        mode == CropImageView.CropShape.OVAL ? getOvalHandle(x, y) : getTouchedEdge(x, y, targetRadius);

    return anchor != null ? new RectAnchorAdjuster(anchor, this, x, y) : null;
  }

  /** Get the handler to use for the given (x, y) position or null */
  private RectAnchorAdjuster.Anchor getTouchedEdge(float x, float y, float targetRadius) {
    // Corners come first, so a corner touch resizes two sides. The inside of a too-small window is
    // checked before the edges, so a window whose edge zones cover it can still be moved.
    RectAnchorAdjuster.Anchor anchor = null;

    // Note: corners have first priority, then the inside of a too small window, then edges, then insides.
    if (isNearPoint(x, y, cropWindowRect.left, cropWindowRect.top, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.TOP_LEFT;
    else if (isNearPoint(x, y, cropWindowRect.right, cropWindowRect.top, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.TOP_RIGHT;
    else if (isNearPoint(x, y, cropWindowRect.left, cropWindowRect.bottom, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.BOTTOM_LEFT;
    else if (isNearPoint(x, y, cropWindowRect.right, cropWindowRect.bottom, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.BOTTOM_RIGHT;
    else if (isInsideBounds(
        x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.right, cropWindowRect.bottom)
        && isSizeTooSmall()) anchor = RectAnchorAdjuster.Anchor.CENTER;
    else if (isOnHorizontalEdge(
        x, y, cropWindowRect.left, cropWindowRect.right, cropWindowRect.top, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.TOP;
    else if (isOnHorizontalEdge(
        x, y, cropWindowRect.left, cropWindowRect.right, cropWindowRect.bottom, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.BOTTOM;
    else if ((isOnVerticalEdge(
        x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.bottom, targetRadius)))
      anchor = RectAnchorAdjuster.Anchor.LEFT;
    else if (isOnVerticalEdge(
        x, y, cropWindowRect.right, cropWindowRect.top, cropWindowRect.bottom, targetRadius))
      anchor = RectAnchorAdjuster.Anchor.RIGHT;
    else if (isInsideBounds(
            x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.right, cropWindowRect.bottom)
            && !isSizeTooSmall()) anchor = RectAnchorAdjuster.Anchor.CENTER;

    return anchor;
  }

  /**
   * Get the oval handler to use for the given (x, y) position; positions are split into a grid
   * of the crop rectangle's sixths.
   */
  private RectAnchorAdjuster.Anchor getOvalHandle(float x, float y) {
    RectAnchorAdjuster.Anchor anchor = null;

    // For example, width 60 at left 0 gives partialOffset 10, leftCorner 10 and rightCorner 50.
    // The outer sixth on each side is a handle and the middle four sixths are the centre band.
    float partialOffset = cropWindowRect.width() / 6f;
    float leftCorner = cropWindowRect.left + partialOffset;
    float rightCorner = cropWindowRect.left + 5 * partialOffset;
    partialOffset = cropWindowRect.height() / 6f;
    float topCorner = cropWindowRect.top + partialOffset;
    float bottomCorner = cropWindowRect.top + 5 * partialOffset;

    // Points outside the rectangle still fall into the nearest outer cell, so anchor is never
    // null.
    if (x < leftCorner)
      anchor =
          y < topCorner
              ? RectAnchorAdjuster.Anchor.TOP_LEFT
              : (y < bottomCorner ? RectAnchorAdjuster.Anchor.LEFT : RectAnchorAdjuster.Anchor.BOTTOM_LEFT);
    else if (x < rightCorner)
      anchor =
          y < topCorner
              ? RectAnchorAdjuster.Anchor.TOP
              : (y < bottomCorner ? RectAnchorAdjuster.Anchor.CENTER : RectAnchorAdjuster.Anchor.BOTTOM);
    else
      anchor =
          y < topCorner
              ? RectAnchorAdjuster.Anchor.TOP_RIGHT
              : (y < bottomCorner ? RectAnchorAdjuster.Anchor.RIGHT : RectAnchorAdjuster.Anchor.BOTTOM_RIGHT);

    return anchor;
  }

  /** Check if the given x,y is near given target point using the given target radius. */
  private static boolean isNearPoint(
      float x, float y, float targetX, float targetY, float targetRadius) {
    // This is a square test, not a circle: both axes must be within the radius, with the bound
    // inclusive.
    return Math.abs(x - targetX) <= targetRadius && Math.abs(y - targetY) <= targetRadius;
  }

  /** Check if the given x,y is near the horizontal line using the given target distance. */
  private static boolean isOnHorizontalEdge(
      float x, float y, float left, float right, float lineY, float targetDistance) {
    // Strict bounds exclude the segment's ends, which the corner checks already cover.
    return x > left && x < right && Math.abs(y - lineY) <= targetDistance;
  }

  /** Check if the given x,y is near the vertical line using the given target distance. */
  private static boolean isOnVerticalEdge(
      float x, float y, float lineX, float top, float bottom, float targetDistance) {
    return Math.abs(x - lineX) <= targetDistance && y > top && y < bottom;
  }

  /** Check if given x,y is inside the rectangle using the given left,top,right,bottom values. */
  private static boolean isInsideBounds(
      float x, float y, float left, float top, float right, float bottom) {
    // Strict: a point exactly on the border is not inside.
    return x > left && x < right && y > top && y < bottom;
  }

  /** Check if current crop window size is below the valid size. */
  private boolean isSizeTooSmall() {
    return !isValidSize();
  }
}
