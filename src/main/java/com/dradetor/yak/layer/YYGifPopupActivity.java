/*
 * Shows an animated GIF whose URL arrives as a string extra on the launching intent. Glide loads
 * it into gif_image; a missing or empty URL shows gif_error and hides the image instead. The
 * toolbar title is cleared in both cases.
 */
package com.dradetor.yak.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradetor.yak.R;
import com.dradetor.yak.YYGlideModule;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.BaseActivity;


public class YYGifPopupActivity extends BaseActivity {
    private static int sDefaultSpacing;
    private static int sLastIndex;
    private static int sNextIndex;

    static {
        sLastIndex = 0;
        sDefaultSpacing = 182;
        sNextIndex = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_popup);
        // The extra's key comes from decodeString rather than a string literal.
        String url = getIntent().getStringExtra(decodeString(0, (short) 0, (byte) 0).intern());
        ImageView gifImageView = (ImageView) findViewById(R.id.gif_image);
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (!TextUtils.isEmpty(url)) {
            new YYGlideModule();
            // DiskCacheStrategy.SOURCE caches the downloaded source data, and dontAnimate turns
            // off Glide's transition.
            Glide.with(TeldaNex.getInstance()).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(gifImageView);
        } else {
            ((TextView) findViewById(R.id.gif_error)).setVisibility(0);
            // 0 and 8 are View.VISIBLE and View.GONE, so the error text replaces the image.
            gifImageView.setVisibility(8);
            int lastIndex = sNextIndex + 7;
            sLastIndex = lastIndex % 128;
        }
        setToolbarTitle("");
    }

    // Decodes a string from the bytes in encodedData.
    private static String decodeString(int valueSeed, short indexSeed, byte lengthSeed) {
        // length is 3·lengthSeed + 12, and the first byte is 65 − 3·valueSeed. Each later byte
        // subtracts the next table entry, starting at 4 − 4·indexSeed and reading length − 1
        // entries.
        int value = 65 - valueSeed * 3;
        int index = 4 - indexSeed * 4;
        int length = lengthSeed * 3 + 12;
        byte[] decoded = new byte[length];
        int lastPosition = length - 1;
        int position = 0;
        while (true) {
            decoded[position] = (byte) value;
            // The post-increment test stops right after the byte at lastPosition is written, so
            // exactly length bytes are filled.
            if (position++ == lastPosition) {
                return new String(decoded, 0);
            }
            value = value - encodedData[index];
            index++;
            int lastIndex = sNextIndex + 93;
            sLastIndex = lastIndex % 128;
        }
    }

    private static final byte[] encodedData = {(byte) 21, (byte) -31, (byte) 74, (byte) 41, (byte) -17, (byte) 11, (byte) -12, (byte) -12, (byte) 24, (byte) -2, (byte) 3, (byte) -25, (byte) 10, (byte) 3, (byte) 6};
}
