/*
 * Turns a drag that starts on an edge, a corner or the center of a crop rectangle into edits of
 * that rectangle, kept between minimum and maximum sizes read from CropWindowState and inside a
 * bounds rectangle. The constructor records the gap between the touch and the grabbed part; each
 * adjust call adds that gap to the current touch, then moves the whole rect, resizes freely, or
 * resizes while holding a width to height ratio. The clamp helpers each compute one edge and may
 * also change the stored gap, so each adjust call depends on the ones before it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Adjust a rect anchor edge or corner based on two given motion events (down and current). Enforces
 * minimum width and minimum height and can preserve a given aspect ratio while doing the adjustment.
 */
public final class RectAnchorAdjuster {
    private static final Matrix MATRIX = new Matrix();

    /**
     * CENTER moves the rect; the other eight name the edge or corner that a drag resizes.
     */
    public enum Anchor {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    // Distance between the initial down position and the dragged edge, corner or center
    private final PointF offset = new PointF();

    /**
     * Decides which edges every adjust call moves; it is fixed for the life of the adjuster.
     */
    private final Anchor anchor;
    private final float minWidth;
    /**
     * Despite its name, this holds the minimum crop height from getMinCropHeight. clampTop and
     * clampBottom use it as a height limit, and clampLeft and clampRight test the ratio-derived
     * height against it.
     */
    private final float minAspectRatio;
    private final float maxWidth;
    /**
     * Holds the maximum crop height, used in the same places as minAspectRatio but as the upper
     * limit.
     */
    private final float maxAspectRatio;

    /**
     * Create a new anchor adjuster.
     *
     * @param anchor Edge, corner or center of the rect to adjust
     * @param state  State of the crop window
     * @param x      X of initial down event
     * @param y      Y of initial down event
     */
    public RectAnchorAdjuster(Anchor anchor, CropWindowState state, float x, float y) {
        this.anchor = anchor;
        this.minWidth = state.getMinCropWidth();
        this.minAspectRatio = state.getMinCropHeight();
        this.maxWidth = state.getMaxCropWidth();
        this.maxAspectRatio = state.getMaxCropHeight();
        // Runs last, since computeOffset switches on anchor, which must already be set.
        computeOffset(state.getCropWindowRect(), x, y);
    }

    /**
     * Update the crop rect (represented as a rect) based on the provided x and y motion and view width and height.
     *
     * @param rect       Rect to be adjusted
     * @param x          Current motion x
     * @param y          Current motion y
     * @param bounds     Bounds the rect is kept inside
     * @param width      View width
     * @param height     View height
     * @param padding    Distance within which an edge snaps to the bounds
     * @param aspect     True when aspect ratio must be kept
     * @param targetAspectRatio The aspect ratio to keep
     */
    public void adjust(RectF rect, float x, float y, RectF bounds, int width, int height, float padding, boolean aspect, float targetAspectRatio) {
        // Adding the offset turns the finger position into where the grabbed part should go; e.g.
        // a left edge at 100 grabbed at x 110 gives an offset of -10, so a later x of 150 puts the
        // left edge at 140.
        float px = x + offset.x;
        float py = y + offset.y;

        // CENTER only moves the rect, so the aspect flag is ignored for it. applyResize and
        // resizeKeepingAspect have no CENTER case, but CENTER never reaches them.
        if (anchor == Anchor.CENTER) {
            centerInBounds(rect, px, py, bounds, width, height, padding);
        } else if (aspect) {
            resizeKeepingAspect(rect, px, py, bounds, width, height, padding, targetAspectRatio);
        } else {
            applyResize(rect, px, py, bounds, width, height, padding);
        }
    }

    /**
     * Records, per axis, the signed gap from the down point to the grabbed part. Axes the anchor
     * does not move keep a gap of 0, e.g. LEFT and RIGHT set only x.
     */
    private void computeOffset(RectF rect, float x, float y) {
        float offsetX = 0;
        float offsetY = 0;

        switch (anchor) {
            case TOP_LEFT:
                offsetX = rect.left - x;
                offsetY = rect.top - y;
                break;

            case TOP_RIGHT:
                offsetX = rect.right - x;
                offsetY = rect.top - y;
                break;

            case BOTTOM_LEFT:
                offsetX = rect.left - x;
                offsetY = rect.bottom - y;
                break;

            case BOTTOM_RIGHT:
                offsetX = rect.right - x;
                offsetY = rect.bottom - y;
                break;

            case LEFT:
                offsetX = rect.left - x;
                offsetY = 0;
                break;

            case TOP:
                offsetX = 0;
                offsetY = rect.top - y;
                break;

            case RIGHT:
                offsetX = rect.right - x;
                offsetY = 0;
                break;

            case BOTTOM:
                offsetX = 0;
                offsetY = rect.bottom - y;
                break;

            case CENTER:
                offsetX = rect.centerX() - x;
                offsetY = rect.centerY() - y;
                break;
        }
        offset.x = offsetX;
        offset.y = offsetY;
    }

    /**
     * Moves the rect so that its center lands on (px, py), then pushes it back inside bounds.
     */
    private void centerInBounds(RectF rect, float px, float py, RectF bounds, int width, int height, float padding) {
        // These are the shifts that bring the current center onto the target point.
        float centerOffsetX = px - rect.centerX();
        float centerOffsetY = py - rect.centerY();

        // Adjust offset if the rect would fall out of the view or bounds
        if (rect.left + centerOffsetX < 0 || rect.right + centerOffsetX > width ||
                rect.left + centerOffsetX < bounds.left ||
                rect.right + centerOffsetX > bounds.right) {
            // When the shift would carry the rect past the view or the bounds, the move is shrunk
            // by 1.05 and half of the reduced shift is taken off the stored offset, so later calls
            // aim nearer the current spot; e.g. a shift of 21 becomes 20 and offset.x drops by 10.
            centerOffsetX /= 1.05F;
            offset.x -= centerOffsetX /2;
        }

        if (rect.top + centerOffsetY < 0 || rect.bottom + centerOffsetY > height ||
                rect.top + centerOffsetY < bounds.top ||
                rect.bottom + centerOffsetY > bounds.bottom) {
            centerOffsetY /= 1.05F;
            offset.y -= centerOffsetY /2;
        }

        // keepInside runs after the move, so any edge still past the bounds, or within padding of
        // them, is shifted back onto the bounds edge.
        rect.offset(centerOffsetX, centerOffsetY);
        keepInside(rect, bounds, padding);
    }

    /**
     * Free resize: every clamp gets aspectRatio 0, so its ratio step is skipped and only the view,
     * bounds, padding and min and max sizes limit the edge. Corners set top or bottom before left
     * or right, and the two results do not affect each other.
     */
    private void applyResize(RectF rect, float px, float py, RectF bounds, int width, int height, float padding) {
        switch (anchor) {
            case TOP_LEFT:
                clampTop(rect, py, bounds, padding, 0, false, false);
                clampLeft(rect, px, bounds, padding, 0, false, false);
                break;

            case TOP_RIGHT:
                clampTop(rect, py, bounds, padding, 0, false, false);
                clampRight(rect, px, bounds, width, padding, 0, false, false);
                break;

            case BOTTOM_LEFT:
                clampBottom(rect, py, bounds, height, padding, 0, false, false);
                clampLeft(rect, px, bounds, padding, 0, false, false);
                break;

            case BOTTOM_RIGHT:
                clampBottom(rect, py, bounds, height, padding, 0, false, false);
                clampRight(rect, px, bounds, width, padding, 0, false, false);
                break;

            case LEFT:
                clampLeft(rect, px, bounds, padding, 0, false, false);
                break;

            case TOP:
                clampTop(rect, py, bounds, padding, 0, false, false);
                break;

            case RIGHT:
                clampRight(rect, px, bounds, width, padding, 0, false, false);
                break;

            case BOTTOM:
                clampBottom(rect, py, bounds, height, padding, 0, false, false);
                break;
        }
    }

    /**
     * Ratio-keeping resize. For a corner, the slope of the rect the drag would make picks the edge
     * the touch drives: that edge is clamped, and the adjacent edge is then recomputed so that
     * width / height equals aspectRatio. For a side, the touched edge is clamped with both limit
     * flags set, and the rect is then inset on the other axis around its middle.
     */
    private void resizeKeepingAspect(RectF rect, float px, float py, RectF bounds, int width, int height, float padding, float aspectRatio) {
        switch (anchor) {
            case TOP_LEFT: {
                // The slope is the width over height that the dragged rect would have; e.g. px
                // 100, py 50, right 300, bottom 350 give 200 / 300 = 0.67, below a ratio of 1, so
                // the drag is too tall: with loose limits, top follows the touch to 50 and left
                // becomes 300 - 300 * 1 = 0.
                float searchSlope = computeSlope(px, py, rect.right, rect.bottom);
                if (searchSlope < aspectRatio) {
                    // The flag set names the side that the derived edge moves toward, here
                    // limitLeft because adjustLeftForRatio comes next; every corner case pairs its
                    // flags the same way.
                    clampTop(rect, py, bounds, padding, aspectRatio, true, false);
                    adjustLeftForRatio(rect, aspectRatio);
                } else {
                    // Here the drag is at least as wide as the ratio allows, so left follows the
                    // touch and top is derived from the new width.
                    clampLeft(rect, px, bounds, padding, aspectRatio, true, false);
                    adjustTopForRatio(rect, aspectRatio);
                }
                break;
            }

            case TOP_RIGHT:{
                float searchSlope = computeSlope(rect.left, py, px, rect.bottom);
                if (searchSlope < aspectRatio) {
                    clampTop(rect, py, bounds, padding, aspectRatio, false, true);
                    adjustRightForRatio(rect, aspectRatio);
                } else {
                    clampRight(rect, px, bounds, width, padding, aspectRatio, true, false);
                    adjustTopForRatio(rect, aspectRatio);
                }
                break;
            }

            case BOTTOM_LEFT: {
                float searchSlope = computeSlope(px, rect.top, rect.right, py);
                if (searchSlope < aspectRatio) {
                    clampBottom(rect, py, bounds, height, padding, aspectRatio, true, false);
                    adjustLeftForRatio(rect, aspectRatio);
                } else {
                    clampLeft(rect, px, bounds, padding, aspectRatio, false, true);
                    adjustBottomForRatio(rect, aspectRatio);
                }
                break;
            }

            case BOTTOM_RIGHT: {
                float searchSlope = computeSlope(rect.left, rect.top, px, py);
                if (searchSlope < aspectRatio) {
                    clampBottom(rect, py, bounds, height, padding, aspectRatio, false, true);
                    adjustRightForRatio(rect, aspectRatio);
                } else {
                    clampRight(rect, px, bounds, width, padding, aspectRatio, false, true);
                    adjustBottomForRatio(rect, aspectRatio);
                }
                break;
            }

            // Both flags are set because insetVertical then grows or shrinks top and bottom around
            // the middle; capping the width at bounds.height() * aspectRatio lets that height fit.
            case LEFT:
                clampLeft(rect, px, bounds, padding, aspectRatio, true, true);
                insetVertical(rect, bounds, aspectRatio);
                break;

            case TOP:
                clampTop(rect, py, bounds, padding, aspectRatio, true, true);
                insetHorizontal(rect, bounds, aspectRatio);
                break;

            case RIGHT:
                clampRight(rect, px, bounds, width, padding, aspectRatio, true, true);
                insetVertical(rect, bounds, aspectRatio);
                break;

            case BOTTOM:
                clampBottom(rect, py, bounds, height, padding, aspectRatio, true, true);
                insetHorizontal(rect, bounds, aspectRatio);
                break;
        }
    }

    /**
     * Shifts and never resizes: an edge past the bounds, or within padding of them, is moved onto
     * the bounds edge. Checks run left, top, right, bottom, so when the rect is wider or taller
     * than bounds, the right or bottom shift is the one that stands.
     */
    private void keepInside(RectF rect, RectF bounds, float padding) {
        if (rect.left < bounds.left + padding) {
            rect.offset(bounds.left - rect.left, 0);
        }

        if (rect.top < bounds.top + padding) {
            rect.offset(0, bounds.top - rect.top);
        }

        if (rect.right > bounds.right - padding) {
            rect.offset(bounds.right - rect.right, 0);
        }

        if (rect.bottom > bounds.bottom - padding) {
            rect.offset(0, bounds.bottom - rect.bottom);
        }
    }

    /**
     * Computes the new left edge from px and writes only rect.left, though offset.x may change as
     * well.
     */
    private void clampLeft(RectF rect, float px, RectF bounds, float padding, float aspectRatio, boolean limitTop, boolean limitBottom) {
        float left = px;
        // Past the view's left edge, the value is scaled toward 0 by 1.05 and offset.x is lowered
        // by that value / 1.1; e.g. px -21 gives left -20, and offset.x rises by about 18.2.
        if (left < 0) {
            left /= 1.05F;
            offset.x -= left / 1.1F;
        }

        // Left of bounds, half of the overshoot is also taken off offset.x; the overshoot is
        // negative, so offset.x grows.
        if (left < bounds.left) {
            offset.x -= (left - bounds.left) / 2;
        }

        // Snap: within padding of bounds.left, or anywhere left of it, the edge is set onto
        // bounds.left.
        if (left - bounds.left < padding) {
            left =  bounds.left;
        }

        // Width limits keep right fixed and move left. The max check comes second, so it wins if
        // minWidth exceeds maxWidth.
        if (rect.right - left < this.minWidth) {
            left = rect.right - minWidth;
        }

        if (rect.right - left > this.maxWidth) {
            left = rect.right - maxWidth;
        }

        // The snap repeats because the width limits can move left back near or past bounds.left.
        if (left - bounds.left < padding) {
            left = bounds.left;
        }

        // Skipped when aspectRatio is 0. The height this width implies, width / aspectRatio, is
        // held between the min and max crop heights, and left is never moved past bounds.left.
        if (aspectRatio > 0) {
            // E.g. right 300, left 100 and ratio 2 give a height of 100; with a minimum height of
            // 120, left becomes max(bounds.left, 300 - 240) = 60.
            float aspectRectHeight = (rect.right - left) / aspectRatio;
            if (aspectRectHeight < minAspectRatio ) {
                left = Math.max(bounds.left, rect.right - (minAspectRatio * aspectRatio));
                aspectRectHeight = (rect.right - left) / aspectRatio;
            }

            if (aspectRectHeight > maxAspectRatio ) {
                left = Math.max(bounds.left , rect.right - (maxAspectRatio * aspectRatio));
                aspectRectHeight = (rect.right - left) / aspectRatio;
            }

            // With both flags (a side drag), the width may not exceed bounds.height() *
            // aspectRatio. Otherwise a single flag keeps the derived height from reaching above
            // bounds.top from rect.bottom, or below bounds.bottom from rect.top.
            if (limitTop && limitBottom) left = Math.max(left, Math.max(bounds.left, rect.right - (bounds.height() * aspectRatio)));
            else {
                if (limitTop && rect.bottom - aspectRectHeight < bounds.top) {
                    left = Math.max(bounds.left, rect.right - ((rect.bottom - bounds.top) * aspectRatio));
                    aspectRectHeight = (rect.right - left) / aspectRatio;
                }

                if (limitBottom && rect.top + aspectRectHeight > bounds.bottom) {
                    left = Math.max(left, Math.max(bounds.left, rect.right - ((bounds.bottom - rect.top) * aspectRatio)));
                }
            }
        }

        rect.left = left;
    }

    /**
     * Mirror of clampLeft for the right edge: the view width replaces 0, bounds.right replaces
     * bounds.left, and Math.min replaces Math.max. Only rect.right and offset.x change.
     */
    private void clampRight(RectF rect, float px, RectF bounds, int width, float padding, float aspectRatio, boolean limitTop, boolean limitBottom) {
        float right = px;
        // Past the view width, only the excess is divided by 1.05, and offset.x is then lowered by
        // the damped excess / 1.1; e.g. width 500 and px 521 give right 520, and offset.x falls by
        // about 18.2.
        if (right > width) {
            right = width + ((right - width) / 1.05F);
            offset.x -= ((right - width) / 1.1F);
        }

        if (right > bounds.right) {
            offset.x -= (right - bounds.right) / 2;
        }

        if (bounds.right - right < padding) {
            right = bounds.right;
        }

        if (right - rect.left < this.minWidth) {
            right = rect.left + minWidth;
        }

        if (right - rect.left > this.maxWidth) {
            right = rect.left + this.maxWidth;
        }

        if (bounds.right - right < padding) {
            right = bounds.right;
        }

        if (aspectRatio > 0) {
            float aspectRectHeight = (right - rect.left) / aspectRatio;
            if (aspectRectHeight < minAspectRatio ) {
                right = Math.min(bounds.right, rect.left + (minAspectRatio * aspectRatio));
                aspectRectHeight = (right - rect.left) / aspectRatio;
            }

            if (aspectRectHeight > maxAspectRatio ) {
                right = Math.min(bounds.right , rect.left + (maxAspectRatio * aspectRatio));
                aspectRectHeight = (right - rect.left) / aspectRatio;
            }


            if (limitTop && limitBottom) right = Math.min(right, Math.min(bounds.right, rect.left + (bounds.height() * aspectRatio)));
            else {
                if (limitTop && rect.bottom - aspectRectHeight < bounds.top) {
                    right = Math.min(bounds.right, rect.left + ((rect.bottom - bounds.top) * aspectRatio));
                    aspectRectHeight = (right - rect.left) / aspectRatio;
                }

                if (limitBottom && rect.top + aspectRectHeight > bounds.bottom) {
                    right = Math.min(right, Math.min(bounds.right, rect.left + ((bounds.bottom - rect.top) * aspectRatio)));
                }
            }
        }

        rect.right = right;
    }

    /**
     * Same steps as clampLeft on the vertical axis, except that the min and max limits use
     * minAspectRatio and maxAspectRatio directly as heights, and the ratio step bounds the implied
     * width, height * aspectRatio, by minWidth and maxWidth.
     */
    private void clampTop(RectF rect, float py, RectF bounds, float padding, float aspectRatio, boolean limitLeft, boolean limitRight) {
        float top = py;

        if (top < 0) {
            top /= 1.05F;
            offset.y -= top / 1.1F;
        }

        if (top < bounds.top) {
            offset.y -= (top - bounds.top) / 2;
        }

        if (top - bounds.top < padding) {
            top = bounds.top;
        }

        if (rect.bottom - top < this.minAspectRatio) {
            top = rect.bottom - minAspectRatio;
        }

        if (rect.bottom - top > this.maxAspectRatio) {
            top = rect.bottom - maxAspectRatio;
        }

        if (top - bounds.top < padding) {
            top = bounds.top;
        }

        if (aspectRatio > 0) {
            // E.g. bottom 400, top 300 and ratio 0.5 give a width of 50; with minWidth 80, top
            // becomes max(bounds.top, 400 - 160) = 240.
            float aspectRectWidth = (rect.bottom - top) * aspectRatio;
            if (aspectRectWidth < minWidth) {
                top = Math.max(bounds.top, rect.bottom - (minWidth / aspectRatio));
                aspectRectWidth = (rect.bottom - top) * aspectRatio;
            }

            if (aspectRectWidth > maxWidth) {
                top = Math.max(bounds.top, rect.bottom - (maxWidth / aspectRatio));
                aspectRectWidth = (rect.bottom - top) * aspectRatio;
            }

            // Side drags cap the height at bounds.width() / aspectRatio so that insetHorizontal
            // can fit the matching width.
            if (limitLeft && limitRight) top = Math.max(top, Math.max(bounds.top, rect.bottom - (bounds.width() / aspectRatio)));
            else {
                if (limitLeft && rect.right - aspectRectWidth < bounds.left) {
                    top = Math.max(bounds.top, rect.bottom - ((rect.right - bounds.left) / aspectRatio));
                    aspectRectWidth = (rect.bottom - top) * aspectRatio;
                }

                if (limitRight && rect.left + aspectRectWidth > bounds.right) {
                    top = Math.max(top, Math.max(bounds.top, rect.bottom - ((bounds.right - rect.left) / aspectRatio)));
                }
            }
        }

        rect.top = top;
    }

    /**
     * Mirror of clampTop for the bottom edge, using the view height and bounds.bottom with
     * Math.min. Only rect.bottom and offset.y change.
     */
    private void clampBottom(RectF rect, float py, RectF bounds, int height, float padding, float aspectRatio, boolean limitLeft, boolean limitRight) {
        float bottom = py;
        // Past the view height, only the excess is damped by 1.05 before offset.y is lowered.
        if (bottom > height) {
            bottom = height + ((bottom - height) / 1.05F);
            offset.y -= ((bottom - height) / 1.1F);
        }

        if (bottom > bounds.bottom) {
            offset.y -= (bottom - bounds.bottom) / 2;
        }

        if (bounds.bottom - bottom < padding) {
            bottom = bounds.bottom;
        }

        if (bottom - rect.top < this.minAspectRatio) {
            bottom = rect.top + minAspectRatio;
        }

        if (bottom - rect.top > this.maxAspectRatio) {
            bottom = rect.top + this.maxAspectRatio;
        }

        if (bounds.bottom - bottom < padding) {
            bottom = bounds.bottom;
        }

        if (aspectRatio > 0) {
            float aspectRectWidth = (bottom - rect.top) * aspectRatio;
            if (aspectRectWidth < minWidth) {
                bottom = Math.min(bounds.bottom, rect.top + (minWidth / aspectRatio));
                aspectRectWidth = (bottom - rect.top) * aspectRatio;
            }

            if (aspectRectWidth > maxWidth) {
                bottom = Math.min(bounds.bottom, rect.top + (maxWidth / aspectRatio));
                aspectRectWidth = (bottom - rect.top) * aspectRatio;
            }

            if (limitLeft && limitRight) bottom = Math.min(bottom, Math.min(bounds.bottom, rect.top + (bounds.width() / aspectRatio)));
            else {
                if (limitLeft && rect.right - aspectRectWidth < bounds.left) {
                    bottom = Math.min(bounds.bottom, rect.top + ((rect.right - bounds.left) / aspectRatio));
                    aspectRectWidth = (bottom - rect.top) * aspectRatio;
                }

                if (limitRight && rect.left + aspectRectWidth > bounds.right) {
                    bottom = Math.min(bottom, Math.min(bounds.bottom, rect.top + ((bounds.right - rect.left) / aspectRatio)));
                }
            }
        }

        rect.bottom = bottom;
    }

    /**
     * Keeps right and the height, and moves left so that width = height * aspect; e.g. a height of
     * 150 and an aspect of 4/3 give a width of 200.
     */
    private void adjustLeftForRatio(RectF rect, float aspect) {
        rect.left = rect.right - (rect.height() * aspect);
    }

    /**
     * Keeps bottom and the width, and sets the height to width / aspect by moving top.
     */
    private void adjustTopForRatio(RectF rect, float aspect) {
        rect.top = rect.bottom - (rect.width() / aspect);
    }

    /**
     * Counterpart of adjustLeftForRatio in which left stays fixed and right moves.
     */
    private void adjustRightForRatio(RectF rect, float aspect) {
        rect.right = rect.left + (rect.height() * aspect);
    }

    /**
     * Counterpart of adjustTopForRatio in which top stays fixed and bottom moves.
     */
    private void adjustBottomForRatio(RectF rect, float aspect) {
        rect.bottom = rect.top + (rect.width() / aspect);
    }

    /**
     * Trims both sides equally, or widens them when the inset is negative, so the width becomes
     * height * aspectRatio around the same center. The rect is then shifted back inside bounds
     * horizontally; e.g. width 400, height 200 and ratio 1 inset 100 per side.
     */
    private void insetHorizontal(RectF rect, RectF bounds, float aspectRatio) {
        rect.inset((rect.width() - (rect.height() * aspectRatio)) / 2, 0);
        if (rect.left < bounds.left) {
            rect.offset(bounds.left - rect.left, 0);
        }
        if (rect.right > bounds.right) {
            rect.offset(bounds.right - rect.right, 0);
        }
    }

    /**
     * Vertical twin of insetHorizontal: the height becomes width / aspectRatio around the same
     * center, then the rect is shifted back between bounds.top and bounds.bottom.
     */
    private void insetVertical(RectF rect, RectF bounds, float aspectRatio) {
        rect.inset(0, (rect.height() - (rect.width() / aspectRatio)) / 2);
        if (rect.top < bounds.top) {
            rect.offset(0, bounds.top - rect.top);
        }
        if (rect.bottom > bounds.bottom) {
            rect.offset(0, bounds.bottom - rect.bottom);
        }
    }

    // Ratio of the horizontal to the vertical distance between two points
    private static float computeSlope(float x1, float y1, float x2, float y2) {
        // Float division, so equal y values give an infinite or NaN result instead of throwing.
        return (x2 - x1) / (y2 - y1);
    }
}
