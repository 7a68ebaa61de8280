/*
 * Binds a Herd to a list row, using the four child views looked up once in the constructor. A
 * hidden herd collapses the whole row. Otherwise the row shows the name and description, and a
 * badge only for herds that are unread, not searchable and of the type produced by decodeString. A
 * blank description is collapsed.
 */
package com.dradetor.yak.ui.adapter.viewholder.customherditems;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Herd;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.BaseViewHolder;
import unnamed.Positioned;

public class HerdViewHolder extends BaseViewHolder {

  private static int cursorA;
  private static int cursorB;
  /**
   * Delta table read by decodeString, starting at the computed offset.
   */
  private static final byte[] encodedBytes;
  private static int keySeed;
  TextView mDescription;
  ImageView mUnreadBadge;
  TextView mTitle;
  LinearLayout mContainer;

  static {
    encodedBytes = new byte[]{76, -18, -66, 107, 9, -3, 4, -12, 11};
    keySeed = 207;
    cursorB = 1;
  }

  public HerdViewHolder(Adapter adapter, View view) {
    super(adapter, view);
    this.mTitle = (TextView) view.findViewById(R.id.txt_herd_name);
    this.mDescription = (TextView) view.findViewById(R.id.txt_herd_description);
    this.mUnreadBadge = (ImageView) view.findViewById(R.id.image_more);
    this.mContainer = (LinearLayout) view.findViewById(R.id.container);
  }

  @Override
  public void onBindView(Object item) {
    // Bridges the untyped override; any item that is not Positioned throws ClassCastException.
    onBindView((Positioned) item);
  }

  public void onBindView(Positioned item) {
    Herd herd = (Herd) item;
    if (herd.isHidden()) {
      // Value 8 is View.GONE. The early return leaves stale text in the other views, but they are
      // not shown.
      this.mContainer.setVisibility(8);
      return;
    }
    // Value 0 is View.VISIBLE. Rows are recycled, so a row collapsed earlier must be shown again
    // explicitly.
    this.mContainer.setVisibility(0);
    this.mTitle.setText(herd.getName());
    this.mDescription.setText(herd.getDescription());
    // All three conditions must hold for the badge. With all keys zero, decodeString returns 6
    // bytes, applying the deltas at encodedBytes[4..8].
    if (!herd.isSearchable() && herd.getType().equals(decodeString((short) 0, 0, (short) 0).intern()) && !herd.isRead()) {
      this.mUnreadBadge.setVisibility(0);
    } else {
      // Value 4 is View.INVISIBLE, which keeps the badge's space so the layout does not shift.
      this.mUnreadBadge.setVisibility(4);
    }
    if (AppStringUtils.isBlank(herd.getDescription())) {
      this.mDescription.setVisibility(8);
    } else {
      this.mDescription.setVisibility(0);
    }
  }

  // Rebuilds an obfuscated string: each byte is the previous one plus the next encoded delta minus 3.
  private static String decodeString(short valueKey, int lengthKey, short offsetKey) {
    int value = 115 - valueKey * 3;
    int offset = offsetKey * 2 + 4;
    // Example: lengthKey 0 gives 6 bytes and offsetKey 0 gives offset 4, so five deltas at indices
    // 4 to 8 are consumed.
    int length = lengthKey * 2 + 6;
    byte[] source = encodedBytes;
    byte[] result = new byte[length];
    int last = length - 1;
    int index = 0;
    if (source == null) {
      value = last + offset - 3;
      offset++;
    }
    while (true) {
      result[index] = (byte) value;
      if (index == last) {
        // The hibyte argument 0 maps each byte to the char of its unsigned value, 0 to 255.
        return new String(result, 0);
      }
      // The sum stays an int and is truncated to a byte only when stored.
      value = value + source[offset] - 3;
      offset++;
      index++;
    }
  }
}
