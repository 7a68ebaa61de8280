/*
 * Shows the "other" reporting options and opens a web page from the follow-up dialog. newInstance
 * stores the hasHandle flag in the fragment arguments under a key rebuilt from the byte table.
 * onCreateView reads the flag back with the same seeds, applies it to the view, then wires up an
 * OtherReportingPresenter and calls attach. onNeutral compares the dialog tag with another rebuilt
 * string and calls presenter.openWebPage on a match; otherwise it defers to BaseFragment.
 */
package com.dradetor.yak.ui.reporting.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;

import unnamed.OtherReportingPresenter;

public class OtherReportingOptionsFragment extends BaseFragment {

	private static final byte[] ENCODED_STRINGS = {111, -36, -27, -90, 7, -6, 13, 5, -6, 26, -6, -13, -5, 21, 13, -4,
			-8, 8, 12, -26, 0, 15, 19, -25, 13, 18, -9, -17, 8};
	/**
	 * Only the lowest bit is used, through tagSeed & 1; with 87 that bit is 1.
	 */
	private static int tagSeed = 87;

	private OtherReportingPresenter presenter;
	
	public static OtherReportingOptionsFragment newInstance(boolean hasHandle){
		OtherReportingOptionsFragment frag = new OtherReportingOptionsFragment();
		
		/*
		 * Put the hasHandle boolean into a bundle.
		 */
		Bundle bundle = new Bundle();
		byte keySeed = ENCODED_STRINGS[20];
		// The key must match the one readHandleFlag rebuilds, and it does because both use the
		// same seed from slot 20.
		bundle.putBoolean(decodeString(keySeed, keySeed, keySeed).intern(), hasHandle);
		frag.setArguments(bundle);
		return frag;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		OtherReportingOptionsView otherReportingOptionView = (OtherReportingOptionsView) inflater
				.inflate(R.layout.fragment_other_reporting_options, null);
		 // The flag is applied before the presenter is created and attached, so the hidden options
		 // are set before any click can reach the presenter.
		 boolean hasHandle = readHandleFlag();
		 otherReportingOptionView.setHasHandle(hasHandle);
		 presenter = new OtherReportingPresenter(getBaseActivity(), otherReportingOptionView);
		 otherReportingOptionView.attach(this, presenter);
		return otherReportingOptionView;
	}

	private boolean readHandleFlag() {
		Bundle bundle = getArguments();
		byte keySeed = ENCODED_STRINGS[20];
		String key = decodeString(keySeed, keySeed, keySeed).intern();
		// If the key is missing, the flag is false and the view hides options 2 and 3.
		boolean returnedFlag = bundle.getBoolean(key, false);  // false is default
		return returnedFlag;
	}
	
	@Override
	public void onNeutral(BaseDialogFragment dialog) {
		String fragmentTag = dialog.getFragmentTag();
		byte valueSeed = (byte) (tagSeed & 1);
		byte offsetSeed = ENCODED_STRINGS[20];
		// The value seed differs from the one used for the bundle key, so a different string is
		// rebuilt.
		if (fragmentTag.equals(decodeString(valueSeed, offsetSeed, (byte) (offsetSeed + 1)).intern())) {
			/*
			 * If the user presses the neutral button call ContactUsPresenter#openWebPage()
			 */
			presenter.openWebPage();
		} else {
			super.onNeutral(dialog);
		}
	}

	// Decodes a string stored in ENCODED_STRINGS.
	private static String decodeString(short valueSeed, int offsetSeed, short lengthSeed) {
		// The table index starts at 4 - offsetSeed * 4, and the output length is lengthSeed * 25 +
		// 1.
		int index = 4 - offsetSeed * 4;
		byte[] table = ENCODED_STRINGS;
		int length = lengthSeed * 25 + 1;
		int count = -1;
		// The first character is valueSeed * 20 + 48.
		int value = valueSeed * 20 + 48;
		byte[] decoded = new byte[length];
		int last = length - 1;
		if (table == null) {
			index++;
			value = last + value - 2;
		}
		while (true) {
			count++;
			decoded[count] = (byte) value;
			if (count == last) {
				return new String(decoded, 0);
			}
			// Each next character adds the table entry and subtracts 2; for example, 70 with an
			// entry of 5 gives 73.
			value = value + table[index] - 2;
			index++;
		}
	}
}
