/*
 * LocationPin is a layout that shows a location label with an image beside it, and it stays hidden
 * until a usable location arrives. After inflation it finds its two child views, hides the image
 * and installs a PinTouchListener. setNewLocation then shows or hides the whole view and fills the
 * label. Clicking is only enabled after setOnClickListener has run, which sets the clickable flag
 * that gates the colour changes made by updateEnabledState and the two static refresh helpers.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.PinTouchListener;
import unnamed.AppStringUtils;

public class LocationPin extends RelativeLayout {
    private static final byte[] encodedBytes = {113, 6, 41, -88, 8, -8, 1};
    private TextView pinLabel;
    private ImageView pinImage;
    /**
     * Starts false, so a pin with no click listener stays disabled and ignores applyDefaultColor
     * and applyAltColor.
     */
    private boolean clickable = false;

    public LocationPin(Context context) {
        super(context);
    }

    public LocationPin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationPin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        pinImage = (ImageView) findViewById(R.id.pin_image);
        pinLabel = (TextView) findViewById(R.id.pin_label);
        // No method of this class makes the image visible again; only its tint changes.
        pinImage.setVisibility(GONE);
        setOnTouchListener(new PinTouchListener(this));
    }

    public void setNewLocation(String location){
        // A blank location hides the whole view rather than showing an empty label.
        if (!AppStringUtils.isBlank(location)) {
            byte key = (byte) (encodedBytes[6] - 1);
            // A location equal to the decoded value hides the pin
            if (!location.equals(decodeString(key, key, key).intern())) {
                setVisibility(View.VISIBLE);
                pinLabel.setText(location);
                // The enabled state is re-applied on each shown location, so a pin that was made
                // clickable earlier gets the default colour again.
                updateEnabledState();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void setStyleYakDetail() {
        pinLabel.setTypeface(pinLabel.getTypeface(), Typeface.BOLD);
        // Uses the same colour as applyDefaultColor, but without checking the clickable flag.
        setPinColor(ContextCompat.getColor(getContext(), R.color.hint_black));
    }

    public static void refreshDefaultColor(LocationPin view) {
        view.applyDefaultColor();
    }

    public static void refreshAltColor(LocationPin view) {
        view.applyAltColor();
    }

    private void updateEnabledState() {
        // The enabled state follows clickable, so the default colour is applied only once a click
        // listener has been set.
        setEnabled(clickable);
        if (isEnabled()) {
            applyDefaultColor();
        }
    }

    public String getText(){
        return pinLabel.getText().toString();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Even a null listener sets clickable here, which enables the view and lets the colour
        // helpers act.
        clickable = true;
        updateEnabledState();
    }

    private void applyDefaultColor(){
        if (!clickable) return;
        setPinColor(ContextCompat.getColor(getContext(), R.color.hint_black));
    }

    private void applyAltColor(){
        if (!clickable) return;
        setPinColor(ContextCompat.getColor(getContext(), R.color.password_hint_color));
    }

    private void setPinColor(int colorId){
        // The value is a resolved colour from ContextCompat.getColor, not a resource id. It tints
        // the image and colours the label text alike.
        pinImage.setColorFilter(colorId);
        pinLabel.setTextColor(colorId);
    }

    // Decodes a string from encodedBytes
    private static String decodeString(short start, byte offset, byte lengthKey) {
        byte[] data = encodedBytes;
        // The buffer is lengthKey * 4 + 4 bytes long, and the first byte is start * 3 + 110. Each
        // later byte is the previous one plus data[dataIndex] - 1, reading from offset * 3 + 4
        // onward. With key 0, as setNewLocation passes it, that gives 4 bytes, and reading starts
        // at index 4.
        int length = lengthKey * 4 + 4;
        int value = start * 3 + 110;
        int dataIndex = offset * 3 + 4;
        byte[] buffer = new byte[length];
        int index = 0;
        while (true) {
            buffer[index] = (byte) value;
            if (index == length - 1) {
                return new String(buffer, 0);
            }
            index++;
            value = value + data[dataIndex++] - 1;
        }
    }
}
