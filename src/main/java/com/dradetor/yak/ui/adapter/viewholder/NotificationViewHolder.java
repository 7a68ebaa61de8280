/*
 * Binds a notification item to a list row. It picks a highlighted or default background by
 * comparing the item's category with two strings built by decode, then sets the icon, the styled
 * message and the relative posting time. setNotificationTextColor colors a non-blank name with the
 * item's own color and the rest with the shared notification text color. decode builds every
 * compared string and the time format argument from the STRING_DATA byte table on each bind.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.ui.typeface.CustomTypefaceSpan;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.BaseViewHolder;
import unnamed.ListType;

public class NotificationViewHolder extends BaseViewHolder<ListType> {
    /**
     * Byte table read by decode; some of its entries are also passed to decode as arguments.
     */
    private static final byte[] STRING_DATA = {62, 57, 108, -73, 8, 9, -5, 6, -11, -2, 5, 80, -81, 7, 80, -7, 20};
    private ImageView mNotificationImage;
    private TextView mNotificationText;
    private RelativeLayout mNotificationView;
    private TextView mTimePostedText;

    public NotificationViewHolder(Adapter<ListType> adapter, View view) {
        super(adapter, view);
        this.mNotificationImage = (ImageView) view.findViewById(R.id.notification_image);
        this.mNotificationText = (TextView) view.findViewById(R.id.notification_text);
        this.mTimePostedText = (TextView) view.findViewById(R.id.time_posted_text);
        this.mNotificationView = (RelativeLayout) view.findViewById(R.id.notification_view);
    }

    @Override
    public void onBindView(ListType cellnotification) {
        // Both recognized categories get the same highlight background, and any other category
        // gets the default.
        if (cellnotification.getCategory().equals(decode((byte) -STRING_DATA[8], (byte) (-STRING_DATA[8] & 7), STRING_DATA[13]).intern())) {
            this.mNotificationView.setBackgroundResource(R.drawable.bg_notification_highlight);
        } else if (cellnotification.getCategory().equals(decode((byte) -STRING_DATA[9], (byte) (-STRING_DATA[9] - 2), (byte) (-STRING_DATA[9] - 2)).intern())) {
            this.mNotificationView.setBackgroundResource(R.drawable.bg_notification_highlight);
        } else {
            this.mNotificationView.setBackgroundResource(R.drawable.bg_notification_default);
        }
        // Clearing the image's background resource first keeps a background set in an earlier bind
        // from showing behind the new icon.
        this.mNotificationImage.setBackgroundResource(0);
        this.mNotificationImage.setImageResource(cellnotification.getIconRes());
        this.mNotificationText.setText(setNotificationTextColor(cellnotification, Typeface.DEFAULT, ContextCompat.getColor(getContext(), cellnotification.getColorRes()), ContextCompat.getColor(getContext(), R.color.notification_text)));
        // With a blank timestamp the time text is cleared.
        if (!AppStringUtils.isBlank(cellnotification.getTimestamp())) {
            this.mTimePostedText.setText(AppStringUtils.formatRelativeTime(cellnotification.getTimestamp(), decode((short) 0, (short) 3, 46).intern()));
        } else {
            this.mTimePostedText.setText("");
        }
    }

    /**
     * Spans use flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges is not
     * styled by it.
     */
    private SpannableStringBuilder setNotificationTextColor(ListType cellnotification, Typeface typeface, int nameColor, int textColor) {
        int length;
        SpannableStringBuilder spannableStringBuilder;
        if (AppStringUtils.isBlank(cellnotification.getName())) {
            String text = cellnotification.getText();
            spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new CustomTypefaceSpan(textColor, typeface), 0, text.length(), 33);
        } else {
            // The name has to come first in the formatted string, because the name span covers
            // indices 0 up to the name's length.
            String format = String.format(decode(STRING_DATA[13], (byte) (STRING_DATA[13] >>> 2), STRING_DATA[11]).intern(), new Object[]{cellnotification.getName(), cellnotification.getDetail()});
            length = cellnotification.getName().length();
            spannableStringBuilder = new SpannableStringBuilder(format);
            spannableStringBuilder.setSpan(new CustomTypefaceSpan(nameColor, typeface), 0, length, 33);
            if (!TextUtils.isEmpty(cellnotification.getDetail())) {
                // The detail span skips the one character after the name: for a name of length 3
                // it starts at index 4 and runs to the end. With an empty detail, only the name is
                // styled.
                spannableStringBuilder.setSpan(new CustomTypefaceSpan(textColor, typeface), length + 1, format.length(), 33);
            }
        }
        return spannableStringBuilder;
    }

    // Decodes an obfuscated string stored in STRING_DATA.
    private static String decode(short offset, short lengthKey, int seed) {
        // Builds 6 - lengthKey bytes. The first is 117 - seed, and each later byte adds
        // data[index] - 2, reading from index offset + 4 on; lengthKey 2 with offset 0 gives 4
        // bytes and reads entries 4 to 6.
        byte[] data = STRING_DATA;
        int index = offset + 4;
        int length = 6 - lengthKey;
        byte[] chars = new byte[length];
        int value = 117 - seed;
        int position = 0;
        int last = length - 1;
        if (data == null) {
            value = last + index - 2;
            index++;
        }
        while (true) {
            chars[position] = (byte) value;
            if (position++ == last) {
                // The String(bytes, 0) constructor turns each byte into a char with a zero high
                // byte, so every char falls in 0 to 255.
                return new String(chars, 0);
            }
            value = value + data[index] - 2;
            index++;
        }
    }
}
