/*
 * Shows a list of PeepDisco items as swipeable pages, with a stripes overlay on top. Builder packs
 * the list and a start position into an Intent under keys built by decodeKey. onCreate reads them
 * back under keys built by decode, and finishes with an error toast if the list is absent, null or
 * empty. The overlay is visible only while isDiscoEnabled returns true, and the button hides it.
 * getSession().inject must run before mProfileManager is used.
 */
package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.PeepDiscoViewPagerAdapter;

import java.util.ArrayList;

import javax.inject.Inject;
import unnamed.PreferenceStore2;
import unnamed.TouchConsumer;

/**
 * Acts as the click listener for the turn-off-stripes button.
 */
public class PeepDiscoViewPagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until getSession().inject(this) in onCreate; its token is handed to the pager
     * adapter.
     */
    @Inject
    public ProfileManager mProfileManager;

    /**
     * Collects the list and start position, then createIntent builds the launching Intent; a
     * position that is never set stays 0.
     */
    public static class Builder {
        private int position;
        private static int stateA = 0;
        private ArrayList<PeepDisco> peepDiscos;
        private static final byte[] keyBytes = new byte[]{62, 57, 108, -73, -21, 7, -16, -16, 18, -9, 1, -15, 7, 4, -15, -23, 11, -3, -8, 6, -15, 7, -10, -3, -21, 7, -16, -16, 11, 7, -4, -15, -19, 23, -9, -14, 12, -16};
        private static int seed = 18;
        private static int stateB = 1;

        /**
         * If this is never called the list stays null, and onCreate then rejects the Intent and
         * finishes.
         */
        public Builder setPeepDiscos(ArrayList<PeepDisco> arrayList) {
            this.peepDiscos = arrayList;
            return this;
        }

        public Builder setPosition(int position) {
            try {
                this.position = position;
                return this;
            } catch (Exception e) {
                throw e;
            }
        }

        /**
         * The keys used here must equal the ones onCreate builds with decode, or the extras are
         * not found and the activity finishes with an error.
         */
        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, PeepDiscoViewPagerActivity.class);
            // CLEAR_TOP removes activities above an existing instance of this activity in the task
            // instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putParcelableArrayListExtra(decodeKey((byte) (keyBytes[10] - 1), keyBytes[10], (byte) (-keyBytes[32])).intern(), this.peepDiscos);
            byte keySeed = (byte) (keyBytes[10] - 1);
            intent.putExtra(decodeKey(keySeed, keySeed, (byte) (-keyBytes[10])).intern(), this.position);
            return intent;
        }

        // Rebuilds an extra key from keyBytes.
        private static String decodeKey(short start, short lengthSeed, byte offsetSeed) {
            // Builds the key one byte at a time: the first byte is start*4+65, and each later byte
            // is the previous one minus the next table byte minus 4. The output length is 21 minus
            // six times lengthSeed, so a lengthSeed of 2 gives 9 bytes.
            int index = offsetSeed + 4;
            int length = 21 - lengthSeed * 6;
            int pos = 0;
            byte[] data = keyBytes;
            int value = start * 4 + 65;
            byte[] out = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = last - index - 4;
            }
            while (true) {
                out[pos] = (byte) value;
                // The index moves forward before the read, so the first table byte used is at
                // offsetSeed+5.
                index++;
                if (pos == last) {
                    // With a high byte of 0, each output byte becomes one char in the range 0 to
                    // 255.
                    return new String(out, 0);
                }
                pos++;
                int step = data[index];
                stateB = (stateA + 103) % 128;
                value = value - step - 4;
            }
        }
    }

    private static int sequenceA;
    private FrameLayout frameLayout;
    private static int sequenceB;
    private static final byte[] encodedKey = new byte[]{(byte) 101, (byte) -92, (byte) 3, (byte) -119, (byte) 21, (byte) -7, (byte) 16, (byte) 16, (byte) -18, (byte) 9, (byte) -1, (byte) 15, (byte) -7, (byte) -4, (byte) 15, (byte) 23, (byte) -11, (byte) 3, (byte) 8, (byte) -6, (byte) 15, (byte) -7, (byte) 10, (byte) 3, (byte) 21, (byte) -7, (byte) 16, (byte) 16, (byte) -11, (byte) -7, (byte) 4, (byte) 15, (byte) 19, (byte) -23, (byte) 9, (byte) 14, (byte) -12, (byte) 16};
    private static int counter = 91;

    static {
        sequenceA = 0;
        sequenceB = 1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_peep_disco_view_pager);
        // Injection must come before mProfileManager.getToken() is used further down.
        getSession().inject(this);
        Intent intent = getIntent();
        if (intent == null) {
            showErrorAndFinish();
            return;
        }
        byte keySeed = (byte) (encodedKey[10] + 1);
        // A missing list extra ends the screen before any view is set up.
        if (!intent.hasExtra(decode(keySeed, keySeed, (byte) (-encodedKey[10])).intern())) {
            showErrorAndFinish();
            return;
        }
        int step = sequenceA + 105;
        sequenceB = step % 128;
        ArrayList parcelableArrayList = intent.getExtras().getParcelableArrayList(decode(keySeed, keySeed, (byte) (-encodedKey[10])).intern());
        if (parcelableArrayList == null) {
            showErrorAndFinish();
            return;
        }
        if (step % 2 != 0) {
            sequenceB = (sequenceA + 41) % 128;
        }
        // An empty list has no page to show, so it is treated the same as a missing one.
        if (parcelableArrayList.isEmpty()) {
            showErrorAndFinish();
            return;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // Shows the up arrow and leaves the toolbar title blank.
            supportActionBar.setTitle("");
        }
        this.frameLayout = (FrameLayout) findViewById(R.id.stripes_frame_layout);
        this.frameLayout.setOnTouchListener(new TouchConsumer(this));
        boolean isDiscoEnabled = isDiscoEnabled();
        FrameLayout frameLayout = this.frameLayout;
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (isDiscoEnabled) {
            visibility = 0;
            sequenceA = (sequenceB + 95) % 128;
        } else {
            visibility = 8;
        }
        frameLayout.setVisibility(visibility);
        if (isDiscoEnabled) {
            sequenceB = (sequenceA + 107) % 128;
            // Flag 10 is set whenever the overlay is shown; isDiscoEnabled returns false once
            // getFlag(10) is true.
            PreferenceStore2.setFlag(10);
        }
        ((Button) findViewById(R.id.turn_off_stripes_button)).setOnClickListener(this);
        byte positionSeed = (byte) (-encodedKey[10]);
        byte positionStart = (byte) (positionSeed - 1);
        // Defaults to page 0 when the Intent has no position extra.
        int position = intent.getIntExtra(decode(positionSeed, positionStart, positionStart).intern(), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PeepDiscoViewPagerAdapter peepDiscoViewPagerAdapter = new PeepDiscoViewPagerAdapter(getSupportFragmentManager(), parcelableArrayList, this.mProfileManager.getToken());
        viewPager.setAdapter(peepDiscoViewPagerAdapter);
        // A position at or past the item count is ignored, so the pager keeps its first page.
        if (position < peepDiscoViewPagerAdapter.getCount()) {
            viewPager.setCurrentItem(position, false);
        }
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private void showErrorAndFinish() {
        // Duration 0 is Toast.LENGTH_SHORT; finish() runs right after, so the toast outlives the
        // activity.
        Toast.makeText(this, getString(R.string.something_went_wrong), 0).show();
        finish();
    }

    // The stripes are shown only while flag 10 has not been set yet.
    private boolean isDiscoEnabled() {
        if (PreferenceStore2.getFlag(10)) {
            return false;
        }
        int i = sequenceA + 39;
        sequenceB = i % 128;
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turn_off_stripes_button:
                // Only hides the overlay for this screen; it does not set flag 10.
                this.frameLayout.setVisibility(8);
                break;
            default:
                break;
        }
    }

    // Rebuilds an extra key from encodedKey.
    private static String decode(int offsetSeed, int startSeed, short lengthSeed) {
        // Each byte is the previous one plus the next table byte minus 4, starting from
        // startSeed*2+65. Reading starts at index 24 - offsetSeed*20, and the length is 21 minus
        // six times lengthSeed. For example, a start of 65 followed by a table byte of 7 gives 68.
        int value = startSeed * 2 + 65;
        int length = 21 - lengthSeed * 6;
        int pos = 0;
        byte[] data = encodedKey;
        int index = 24 - offsetSeed * 20;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            index++;
            value = last + value - 4;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The high byte of 0 maps each byte to a char in the range 0 to 255, as in
                // decodeKey.
                return new String(out, 0);
            }
            pos++;
            byte delta = data[index];
            index++;
            value = value + delta - 4;
        }
    }
}
