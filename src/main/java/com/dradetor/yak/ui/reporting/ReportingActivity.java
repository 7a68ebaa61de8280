/*
 * Runs a report flow inside one fragment container and reads its inputs from the launching
 * intent's extras. It starts on a top-level options fragment, and the ReportingView callbacks swap
 * in further option screens. Builder packs a title, a message and cancel flags into a Bundle and
 * wraps it in an intent for this activity. When the dialog raised by reportProblems is accepted,
 * onPositive turns the chosen codes into flags and finishes with a result intent. Every extra key
 * and the dialog tag come from decode, so writer and reader must pass the same arguments.
 */
package com.dradetor.yak.ui.reporting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.reporting.doesnotbelong.DoesNotBelongOptionsFragment;
import com.dradetor.yak.ui.reporting.other.OtherReportingOptionsFragment;
import com.dradetor.yak.ui.reporting.toplevel.TopLevelReportingOptionsFragment;

import unnamed.FragmentUtils;
import unnamed.ReportingView;

public class ReportingActivity extends BaseActivity implements ReportingView {

    // Encoded key strings, read back by decode()
    private static final byte[] ENCODED_KEYS = {85, 16, -76, 124, -21, -13, -1, -5, -4, 9, -7, 5, 36, -36, -19, 9, -8, -1, -7, 43,
            -46, 15, -8, -8, 6, -11, -8, 46, -39, 6, -13, -5, 6, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 9, 10, 5,
            -15, 1, -22, 4, 8, -8, -12, 28, -4, -19, 9, -8, -1, -7, -7, 6, -13, -5, 6, -26, 9, 10, 5, -15, 1, -22, 4, 8,
            -8, -12, 9, 17, -8};

    /**
     * Each setter writes its own key into args and returns this, so calls can be chained in any
     * order; createIntent then puts the collected extras onto the intent.
     */
    public static class Builder {
        // Encoded key strings, read back by decodeKey()
        private static final byte[] ENCODED_KEYS = {85, 83, -85, -92};

        private final Bundle args;

        public Builder() {
            args = new Bundle();
        }

        public Builder setTitle(@NonNull String title) {
            // With lengthParam 0, decodeKey returns a single character built from valueParam
            // alone, so the four setters use four different keys (valueParam 3, 2, 1 and 0).
            args.putString(decodeKey((short) 0, (byte) 0, (byte) 3).intern(), title);
            return this;
        }

        public Builder setMessage(String message) {
            args.putString(decodeKey((short) 0, (byte) 0, (byte) 2).intern(), message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            args.putBoolean(decodeKey((short) 0, (byte) 0, (byte) 1).intern(), cancelable);
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            args.putBoolean(decodeKey((short) 0, (byte) 0, (byte) 0).intern(), cancelOnTouchOutside);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, ReportingActivity.class);
            intent.putExtras(args);
            return intent;
        }

        // Each character is the previous one plus the next byte of ENCODED_KEYS
        private static String decodeKey(short lengthParam, byte offsetParam, byte valueParam) {
            byte[] data = ENCODED_KEYS;
            int value = 51 - valueParam;
            int length = 1 - lengthParam * 4;
            int written = 0;
            int position = 4 - offsetParam * 2;
            byte[] out = new byte[length];
            while (true) {
                out[written++] = (byte) value;
                if (written == length) {
                    // The hibyte constructor with 0 turns each byte into a char whose high byte is
                    // zero.
                    return new String(out, 0);
                }
                value = value + data[position];
                position++;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reporting);
        setToolbarTitle(R.string.action_report);

        // The first fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the container itself. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(TopLevelReportingOptionsFragment.newInstance(), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reporting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_close:
                finish();
                // The default exit animation is replaced so that the closing screen slides out
                // through the bottom.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showLoading() {
        // Each of these callbacks pushes an animated option screen onto the back stack.
        showFragment(DoesNotBelongOptionsFragment.newInstance());
    }

    @Override
    public void hideLoading() {
        // The screen is built with the boolean that hasFlagExtra reads from the launch intent.
        showFragment(OtherReportingOptionsFragment.newInstance(hasFlagExtra()));
    }

    @Override
    public void reportProblems(int... targets) {
        // The tag and the array key must match the decode calls in onPositive, which finds this
        // dialog by its tag and reads the array back under that key.
        new GenericDialogFragment.Builder()
                .setTitle(getString(R.string.title_dialog_reporting))
                .setMessage(getString(R.string.message_dialog_reporting))
                .setTag(decode((short) 19, (byte) 14, 57))
                .putIntArray(decode((short) 28, (byte) 14, 29), targets)
                .setPositiveText(getString(R.string.ok))
                .show(this);
    }

    @Override
    public String getTargetId() {
        final Bundle extras = getIntent().getExtras();
        // Null is returned both when the intent has no extras and when the key is absent.
        return extras == null ? null : extras.getString(decode((short) 0, (byte) 0x22, 0));
    }

    @Override
    @Nullable
    public String getSourceId() {
        final Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.getString(decode((short) 0, (byte) 0x21, 0));
    }

    private boolean hasFlagExtra() {
        final Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(decode((short) 0, (byte) 0x20, 0), false);
    }

    @Override
    public boolean isAttached() {
        final Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(decode((short) 0, (byte) 0x1f, 0), false);
    }

    private void showFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * Every transaction, the first one included, goes onto the back stack. The four animations
     * are, in order, enter, exit, pop enter and pop exit.
     */
    private void replaceFragment(Fragment fragment, boolean shouldAnimate) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);

        if (shouldAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when FragmentUtils reports that no fragment is shown
        // in the container, and otherwise the press is ignored here.
        if (!FragmentUtils.FragmentFinder.isFragmentShown(getSupportFragmentManager(), R.id.fragment_container)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        if (tag.equals(decode((short) 19, (byte) 14, 57))) {
            int[] checkedTargets = ((GenericDialogFragment) dialog).getExtras().getIntArray(decode((short) 28, (byte) 14, 29));

            if (checkedTargets == null) {
                // If the dialog has no target array, the method returns without setting a result
                // or finishing.
                return;
            }

            boolean shouldBlock = false;
            boolean hasReplied = false;
            // Code 0 sets shouldBlock, codes 1 and 2 set hasReplied, and any other code is
            // ignored, so duplicates have no extra effect. For example, [2, 0] sets both flags.
            for (int i = 0, length = checkedTargets.length; i < length; i++) {
                switch (checkedTargets[i]) {
                    case 0:
                        shouldBlock = true;
                        break;
                    case 1:
                    case 2:
                        hasReplied = true;
                        break;
                    default:
                        break;
                }
            }

            Intent resultCreate = new Intent();
            // The result reuses the launch keys: the target id goes under getSourceId's key,
            // hasReplied under getTargetId's key and shouldBlock under hasFlagExtra's key. When a
            // source id is present, hasReplied is forced to false and no id is added.
            if (getSourceId() != null) {
                hasReplied = false;
            } else {
                resultCreate.putExtra(decode((short) 0, (byte) 0x21, 0), getTargetId());
            }
            resultCreate.putExtra(decode((short) 0, (byte) 0x22, 0), hasReplied);
            resultCreate.putExtra(decode((short) 0, (byte) 0x20, 0), shouldBlock);

            finishWithResult(resultCreate);
        } else if (!tag.equals(decode((short) 29, (byte) 0, 0))) {
            super.onPositive(dialog);
        }
    }

    // Each character is the previous one minus the next byte of ENCODED_KEYS minus 2
    private static String decode(short lengthParam, byte valueParam, int offsetParam) {
        int position = offsetParam + 4;
        int written = 0;
        int value = 82 - valueParam;
        int length = lengthParam + 1;
        byte[] data = ENCODED_KEYS;
        byte[] out = new byte[length];
        while (true) {
            out[written++] = (byte) value;
            if (written == length) {
                return new String(out, 0).intern();
            }
            value = value - data[position] - 2;
            position++;
        }
    }

}
