/*
 * Hosts one CommentFragment for a Yak and supplies the intent that opens this screen. On first
 * creation onCreate adds the fragment, whose arguments are the launching intent's extras after
 * buildArguments rewrites them, with a fallback message when the message extra is blank.
 * IntentBuilder puts the yak, two booleans and an optional id into that intent under extra names
 * that decodeString and decodeExtraName rebuild at runtime from the static byte tables. The yak
 * key is shared: createIntent calls the activity's decodeString with the same arguments
 * buildArguments uses, so both call sites must change together. Back presses go to the fragment
 * container first, and activity results go to IntentResultStub first.
 */
package com.dradetor.yak.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.CommentFragment;

import unnamed.AppStringUtils;
import unnamed.IntentResultStub;
import unnamed.IntentBuilderBase;
import unnamed.TitledFragment;

public class YakDetailActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private static int stateIndex;

    private static int stateIndexAlt;

    private static final byte[] keyTable;

    private static int seedValue;

    static {
        stateIndex = 0;

        stateIndexAlt = 1;

        keyTable = new byte[] { 0, -98, 78, 126, -24, -12, -9, 36, -35, -4, -3, 20, -14, 15, -10, -28, 21, -16, 13, -10, -10, 4, -13, -10, -15, 24, -16, -2, -4, 4, -13, -10, -2, -15, -4, 3, -17 };

        seedValue = 243;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yak_detail);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would stack a duplicate in the container.
        if (null != savedInstanceState) return;

        // On API 21 and later the enter transition stays held until
        // supportStartPostponedEnterTransition is called.
        if (Build.VERSION.SDK_INT >= 21) supportPostponeEnterTransition();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // keyTable[36] is -17, so tagLength is 17 and decodeString builds a 20-byte tag.
        byte tagLength = (byte) -keyTable[36];
        transaction.add(R.id.comment_fragment_container, createCommentFragment(), decodeString(tagLength, (byte) (tagLength + 2), 7).intern()).commit();
    }

    @Override
    public void onBackPressed() {
        // Only fall back to the default behaviour when the fragment container did not handle it
        if (!TitledFragment.Utils.containsFragment(fragmentManager, R.id.comment_fragment_container)) super.onBackPressed();
    }

    protected Bundle buildArguments() {
        Intent intent = getIntent();
        // This argument triple is repeated at the putString below, so the possibly replaced
        // message is stored under the same key it was read from.
        byte lengthOffset = (byte) keyTable[35];
        byte keyOffset = (byte) keyTable[0];
        String message = intent.getStringExtra(decodeString(lengthOffset, keyOffset, (byte) (keyOffset | 0x16)).intern());
        Yak yak = (Yak) getIntent().getParcelableExtra(decodeString((byte) keyTable[0], (byte) keyTable[16], 44).intern());
        // A blank message is replaced by a fixed default string, so the fragment always receives a
        // non-blank message.
        if (AppStringUtils.isBlank(message)) message = decodeString((byte) (keyTable[21] + 1), (byte) -keyTable[15], (byte) keyTable[0]).intern();

        // This bundle, with the message and yak written back into it, becomes the fragment's
        // arguments.
        Bundle extras = getIntent().getExtras();
        byte extraLengthOffset = (byte) keyTable[35];
        byte extraKeyOffset = (byte) keyTable[0];
        extras.putString(decodeString(extraLengthOffset, extraKeyOffset, (byte) (extraKeyOffset | 0x16)).intern(), message);
        extras.putParcelable(decodeString((byte) keyTable[0], (byte) keyTable[16], 44).intern(), yak);

        return extras;
    }

    private Fragment createCommentFragment() {
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(buildArguments());
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the helper reports that it handled the result, the default handling is skipped.
        if (IntentResultStub.handleActivityResult(this, requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Rebuilds an encoded string from keyTable, starting at the given offsets
    private static String decodeString(int lengthOffset, short keyOffset, int seed) {
        // Length is lengthOffset + 3, and the first byte is seed + 77. Each later byte is the
        // previous value minus keyTable[index] minus 4, reading the table from 32 - keyOffset
        // onward. For example, seed 7 gives a first byte of 84.
        int length = lengthOffset + 3;
        int value = seed + 77;
        int index = 32 - keyOffset;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            result[position] = (byte) value;
            if (position++ == last) {
                break;
            }
            value = value - keyTable[index] - 4;
            index++;
        }
        // This constructor, with a high byte of 0, maps each byte to one char using its low 8
        // bits, so negative bytes become chars 128 to 255.
        return new String(result, 0);
    }

    public static class IntentBuilder extends IntentBuilderBase.Builder<IntentBuilder> {

        /**
         * With the defaults shown, enabled is true, highlight is false, and an empty yakId means
         * no id extra is added.
         */
        private boolean enabled = true;

        private boolean highlight = false;

        private String yakId = "";

        private static int stateIndex;

        private static int stateIndexAlt;

        private static final byte[] keyTable;

        private static int seedValue;

        static {
            stateIndex = 0;

            stateIndexAlt = 1;

            keyTable = new byte[] { 85, 83, -85, -92, -4, 14, 13, -2, -1, -10, 28, 14, 10, 9, -10, 25, 6, -25, 34, -22, 26, 18, 3, 20, -6, 18, 3, 20, -41, 34, 5, 20, -20, 41, -12, 18, 3, 18 };

            seedValue = 146;
        }

        public IntentBuilder() {
            super(IntentBuilder.class);
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return YakDetailActivity.class;
        }

        @Override
        public Intent createIntent(Context context) {
            Intent intent = super.createIntent(context);
            // The yak goes under the key buildArguments reads it from.
            intent.putExtra(YakDetailActivity.decodeString((byte) YakDetailActivity.keyTable[0], (byte) YakDetailActivity.keyTable[16], 44).intern(), getYak());
            // setFlags replaces any flags that super.createIntent set, rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // keyTable[8] is -1, so lengthOffset is 1, keyOffset is 0 and the seed is 16, which
            // yields a 9-byte name.
            byte lengthOffset = (byte) -keyTable[8];
            byte keyOffset = (byte) (lengthOffset - 1);
            intent.putExtra(decodeExtraName(lengthOffset, keyOffset, (byte) (keyOffset | 0x10)).intern(), enabled);
            intent.putExtra(decodeExtraName((byte) (keyTable[16] + 1), (byte) keyTable[6], (byte) (keyTable[8] + 1)).intern(), highlight);
            // A blank id leaves that extra out of the intent entirely.
            if (AppStringUtils.isBlank(yakId)) return intent;

            intent.putExtra(decodeExtraName((byte) (keyTable[8] + 1), (byte) keyTable[22], (byte) -keyTable[8]).intern(), yakId);

            return intent;
        }

        public IntentBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public IntentBuilder setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public IntentBuilder setYakId(String yakId) {
            this.yakId = yakId;
            return this;
        }

        // Rebuilds an encoded extra name from this builder's keyTable
        private static String decodeExtraName(int lengthOffset, int keyOffset, int seed) {
            // The first byte is 115 - seed, and each later byte adds keyTable[index] - 7, starting
            // at index 30 - 2 * keyOffset. The length is 2 * lengthOffset + 7, so lengthOffset 1
            // gives 9 bytes.
            int value = 115 - seed;
            int position = -1;
            int index = 30 - keyOffset * 2;
            int length = lengthOffset * 2 + 7;
            byte[] result = new byte[length];
            int last = length - 1;
            while (true) {
                position++;
                result[position] = (byte) value;
                if (position == last) {
                    return new String(result, 0);
                }
                value = value + keyTable[index] - 7;
                index++;
            }
        }

    }
}
