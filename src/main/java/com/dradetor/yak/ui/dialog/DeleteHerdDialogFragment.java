/*
 * Confirmation dialog for deleting a herd, built on BaseDialogFragment by overriding its layout,
 * view, title, button and tag hooks. The caller passes the herd's id and name through the setters,
 * and the name is placed between two generated text pieces in the dialog's title view.
 * onSaveInstanceState writes both values to the Bundle and onCreate reads them back under the same
 * generated keys, so they survive recreation. getHerdId exposes the stored id. Every key and fixed
 * text comes from decodeString walking the shared encodedBytes3 table.
 */
package com.dradetor.yak.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class DeleteHerdDialogFragment extends BaseDialogFragment {
	private String herdId;
	private String herdName;

	@Override
	protected int getLayoutId() {
		return R.layout.view_portrait_relative_layout;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			guardSlot = (guardOffset + 1) % 128;
			// Each key here is built from exactly the same argument expressions as in
			// onSaveInstanceState, so the keys match; changing one side without the other would
			// lose the value after recreation.
			herdName = savedInstanceState
					.getString(decodeString(
							(byte) encodedBytes3[21],
							(byte) (encodedBytes3[14] - 1),
							(byte) ((encodedBytes3[14] - 1) | 73)));
			herdId = savedInstanceState
					.getString(decodeString(
							(byte) (-encodedBytes3[30]),
							(byte) ((byte) (-encodedBytes3[30]) >>> 2),
							(byte) (encodedBytes3[13] + 1)));
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initViews(final View v) {
		final TextView tvTitle = (TextView) v.findViewById(R.id.dialogTitle);
		// Title text is the generated prefix, then herdName, then the generated suffix; if
		// herdName was never set or restored, Java string concatenation inserts "null".
		tvTitle.setText(decodeString((byte) 21,
				(byte) encodedBytes3[29],
				(byte) encodedBytes3[61]) + herdName +
				decodeString((byte) encodedBytes3[52],
						(byte) encodedBytes3[52],
						(byte) encodedBytes3[52]));
	}

	@Override
	protected String getTitle() {
		return decodeString((byte) (encodedBytes3[13] + 1),
				(byte) encodedBytes3[29],
				(byte) encodedBytes3[52]);
	}

	@Override
	protected String getPositiveButtonText() {
		return getString(R.string.ok);
	}

	@Override
	protected String getNegativeButtonText() {
		return getString(R.string.cancel);
	}

	@Override
	public String getFragmentTag() {
		// The third argument is the literal 52 rather than a table entry, so the walk starts at
		// index 56.
		return decodeString((byte) (encodedBytes3[33] - 1),
				(byte) encodedBytes3[29],
				(short) 52);
	}

	public void setHerdName(final String herdName) {
		this.herdName = herdName;
	}

	public void setHerdId(final String herdId) {
		this.herdId = herdId;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Keys must stay identical to the ones read in onCreate.
		outState.putString(decodeString((byte) encodedBytes3[21],
				(byte) (encodedBytes3[14] - 1),
				(byte) ((encodedBytes3[14] - 1) | 73)), herdName);
		outState.putString(decodeString((byte) (-encodedBytes3[30]),
				(byte) ((byte) (-encodedBytes3[30]) >>> 2),
				(byte) (encodedBytes3[13] + 1)), herdId);
		super.onSaveInstanceState(outState);
	}

	public String getHerdId() {
		return herdId;
	}

	private static int decodeSeed = 233;
	/**
	 * decodeString reads these entries as successive deltas, and callers also index them directly
	 * to form arguments, so editing any entry changes every key and text that touches it.
	 */
	private static final byte[] encodedBytes3 = new byte[]{85, 16,
(-76), 124, (-31), (-5), 9, (-13), 17, 71, (-49), (-12), (-19), 19,
3, 70, (-42), (-33), 14, 4, (-17), 13, (-4), 3, (-15), 13, (-10),
(-10), 25, 5, (-11), 16, (-25), 24, 7, (-41), 81, (-87), 12, (-4),
87, (-85), 24, (-11), (-4), 86, (-82), 7, 81, (-80), 15, (-6), 0,
(-5), 19, 71, (-31), (-5), 9, (-13), 17, 31, (-27), (-11), 16, 34,
(-35), 10, (-9), (-1), 10, 35, (-42), 19, (-4), (-4), 10, (-7),
(-4), (-15), 13, (-10), (-10), 25, 5, (-11), 16, (-25), 19, 15,
(-10), 10};
	// Builds a string of lastIndex + 1 bytes, stepping through encodedBytes3 from indexOffset + 4.
private static String decodeString(final int lastIndex, final short valueOffset, final short indexOffset)
	
{
		// lastIndex must be at least 0; 0 gives a one-byte string.
		final int len = lastIndex + 1; final byte[] array
			 = encodedBytes3; final byte[] result = new byte[len];
		// The loop has no exit condition and leaves only through the return below.
		for (int i = 0, index = indexOffset + 4, value = valueOffset + 63; ; i++)
			{ result[i] = (byte) value;
			// The return comes before the next table read, so a string of n bytes reads n-1
			// entries; lastIndex 2 builds 3 bytes from entries indexOffset+4 and +5. The hibyte-0
			// String constructor maps each byte to a char from 0 to 255.
			if (i == len - 1) return new String(result, 0).intern();
			// value is an int and can leave byte range; only its low 8 bits survive the cast
			// above.
			value = value - array[index++] + 2;
		}
	}

	// Counters stepped by several methods; they do not affect any result.
	private static int guardOffset = 1;

	private static int guardSlot = 0;
}
