/*
 * Hosts one fragment chosen at launch. newIntent packs the fragment class and its argument bundle
 * into extras, and on first creation loadFragment reads them back, instantiates the class and adds
 * it to the frame layout under a fixed tag. getCurrentFragment finds that fragment by the same
 * tag, so the toolbar title and subtitle can follow it after recreation and after back presses.
 * Every extra key and the tag are rebuilt by decodeText from a byte table, so the arguments used
 * by the writer and by each reader must stay equal.
 */
package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.fragment.BaseFragment;

import unnamed.IntentResultStub;

public class PagerDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, Class<? extends Fragment> fragmentClass,
        Bundle fragmentArguments) {
        Bundle params = new Bundle();
        // Here the table value is negated at the call, while loadFragment negates it when loading
        // it. Both pass the same value, so the class extra is found again.
        byte classKey = encodedStrings[41];
        byte classIndex = (byte) -encodedStrings[24];
        params.putSerializable(decodeText((byte) -classKey, classIndex, (byte) (classIndex & 5)).intern(),
            fragmentClass);
        // 199 & 1 is 1, and loadFragment computes the same key, so the arguments bundle is read
        // back under the same name.
        byte argumentsKey = (byte) (sKeyMask & 1);
        byte argumentsIndex = encodedStrings[1];
        params.putBundle(decodeText(argumentsKey, argumentsIndex, (byte) (argumentsIndex & 3)).intern(),
            fragmentArguments);
        Intent intent = new Intent(context, PagerDetailActivity.class);
        intent.putExtras(params);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_detail);
        // On recreation the fragment manager restores the added fragment itself, so only a fresh
        // start adds one; adding again would stack a second fragment under the same tag.
        if (savedInstanceState == null) {
            sGuardFlag = (sGuardIndex + 51) % 128;
            loadFragment(getIntent().getExtras());
        } else {
            BaseFragment currentFragment = getCurrentFragment();
            // A restored activity may hold no tagged fragment, as when the launch carried no
            // class, and then the toolbar is left unchanged.
            if (currentFragment == null) {
                return;
            }
            sGuardFlag = (sGuardIndex + 73) % 128;
            setToolbarTitleAndSubtitle(currentFragment.getTitle(), currentFragment.getSubtitle());
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            sGuardFlag = (sGuardIndex + 3) % 128;
            BaseFragment baseFragment = (BaseFragment) fragment;
            // A fragment that allows back navigation hides the toolbar; any other fragment pushes
            // its title and subtitle into it as it attaches.
            if (baseFragment.allowsBackNavigation()) {
                hideToolbar();
            } else {
                setToolbarTitleAndSubtitle(baseFragment.getTitle(), baseFragment.getSubtitle());
            }
        }
    }

    private void loadFragment(Bundle extras) {
        byte classKey = (byte) -encodedStrings[41];
        byte classIndex = (byte) -encodedStrings[24];
        Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) extras.getSerializable(
            decodeText(classKey, classIndex, (byte) (classIndex & 5)).intern());
        byte argumentsKey = (byte) (sKeyMask & 1);
        byte argumentsIndex = encodedStrings[1];
        Bundle fragmentArguments = extras.getBundle(
            decodeText(argumentsKey, argumentsIndex, (byte) (argumentsIndex & 3)).intern());
        // With no class extra nothing is added and the frame stays empty.
        if (fragmentClass != null) {
            sGuardFlag = (sGuardIndex + 9) % 128;
            try {
                // newInstance needs an accessible no-argument constructor. Its checked failures
                // land in the catch below and close the activity.
                BaseFragment fragment = (BaseFragment) fragmentClass.newInstance();
                if (fragmentArguments != null) {
                    fragment.setArguments(fragmentArguments);
                    sGuardFlag = (sGuardIndex + 9) % 128;
                }
                FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
                byte tagKey = encodedStrings[15];
                // This tag must match the one getCurrentFragment looks up.
                fragmentTransaction.add(R.id.frame_layout,
                    fragment, decodeText(tagKey, (byte) (tagKey - 1), encodedStrings[15]).intern()).commit();
            } catch (InstantiationException | IllegalAccessException e) {
                // The fragment class could not be instantiated.
                finish();
            }
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        byte tagKey = encodedStrings[15];
        return (BaseFragment) supportFragmentManager.findFragmentByTag(
            decodeText(tagKey, (byte) (tagKey - 1), encodedStrings[15]).intern());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first, and the base class gets it only when the helper
        // returns false.
        if (!IntentResultStub.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static int sGuardIndex = 1;
    private static int sGuardFlag = 0;

    @Override
    public void onBackPressed() {
        // super runs first so the back stack is popped before the title is read from whichever
        // fragment now holds the tag.
        super.onBackPressed();
        refreshMessage();
    }

    private void refreshMessage() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            setToolbarTitleAndSubtitle(currentFragment.getTitle(), currentFragment.getSubtitle());
        }
    }

    private static int sKeyMask = 199;

    private static final byte[] encodedStrings =
            new byte[] { 83, 37, -21, -104, -14, 15, -8, -26, 9, 17, -8, -26, 13, 13, -8, 0, -15, -15, 25, -3, -17, 17, -10, -5, -19, 9, -14, -14, 23, -14, 15, -8, -8, 6, -11, -8, -13, 26, -11, 9, -20, -2, -19, 9, -14, -14, 23, -14, 15, -8, -8, 6, -11, -8, -13, 27, -21, 5, 8, -10, 5 };

    // Rebuilds a string from a start value and running byte deltas taken from the table.
    private static String decodeText(short lengthKey, int indexKey, short valueKey) {
        int pos = 0;
        int length = 21 - lengthKey;
        // Because index is advanced before each read, the first delta comes from indexKey + 5.
        // Each new byte is the previous one minus that entry minus 2, so the last entry read is
        // indexKey + 3 + length, which must stay below 61.
        int index = indexKey + 4;
        int value = 70 - valueKey * 5;
        byte[] table = encodedStrings;
        byte[] out = new byte[length];
        int last = length - 1;
        if (table == null) {
            sGuardIndex = (sGuardFlag + 113) % 128;
            value = index - value - 2;
        }
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                break;
            }
            pos++;
            value = value - table[index] - 2;
            sGuardFlag = (sGuardIndex + 75) % 128;
            sGuardFlag = (sGuardIndex + 105) % 128;
        }
        // Each byte becomes a char with a zero high byte.
        return new String(out, 0);
    }

}
