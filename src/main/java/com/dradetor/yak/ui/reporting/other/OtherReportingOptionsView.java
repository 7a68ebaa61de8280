/*
 * A layout that offers three "other" report options and shows an information dialog when asked.
 * After inflation it binds three FrameLayouts and handles their clicks, passing a zero-based index
 * from 0 to 2 to the OptionSelectListener given to attach. setHasHandle hides the second and third
 * options when the flag is false. onAction, from ActionListener, builds a cancelable
 * GenericDialogFragment with a title, a message, a neutral contact button and an OK button. Its
 * tag is rebuilt from this class's byte table, and it is shown from the parent fragment, which
 * handles neutral presses by tag.
 */
package com.dradetor.yak.ui.reporting.other;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;

import unnamed.ActionListener;
import unnamed.OptionSelectListener;

public class OtherReportingOptionsView extends LinearLayout implements View.OnClickListener, ActionListener {
	
	/**
	 * decodeString reads this table; it subtracts each entry instead of adding it.
	 */
	private static final byte[] ENCODED_STRINGS = {65, -118, -91, 110, -7, 6, -13, -5, 6, -26, 6, 13, 5, -21, -13, 4,
			8, -8, -12, 26, 0, -15, -19, 25, -13, -18, 9, 17, -8};
	
	private Fragment mParentFragment;
	private FrameLayout mFirstOption;
	private FrameLayout mSecondOption;
	private FrameLayout mThirdOption;
	
	private OptionSelectListener mListener;
	
	public OtherReportingOptionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public OtherReportingOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtherReportingOptionsView(Context context) {
		super(context);
	}
	
	/**
	 * Must be called before any click or onAction, because both use these fields.
	 */
	public void attach(Fragment fragment, OptionSelectListener listener){
		mParentFragment = fragment;
		mListener = listener;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The child views only exist after inflation, so binding has to happen here.
		bindViews();
		setListeners();
	}
	
	private void bindViews(){
		/*
		 * Bind the three FrameLayout views.
		 */
		mFirstOption = (FrameLayout) findViewById(R.id.other_report_option_1_view);
		mSecondOption = (FrameLayout) findViewById(R.id.other_report_option_2_view);
		mThirdOption = (FrameLayout) findViewById(R.id.other_report_option_3_view);
	}
	
	private void setListeners(){
		/*
		 * Attach this as a click handler for all three FrameLayout views.
		 */
		mFirstOption.setOnClickListener(this);
		mSecondOption.setOnClickListener(this);
		mThirdOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any id not listed are ignored.
		switch (view.getId()){
			case R.id.other_report_option_1_view:
				mListener.onOptionSelected(0);
				break;
			case R.id.other_report_option_2_view:
				mListener.onOptionSelected(1);
				break;
			case R.id.other_report_option_3_view:
				mListener.onOptionSelected(2);
				break;
		}
	}
	
	/**
	 * Must be called after inflation, since the option fields are bound in onFinishInflate. With
	 * true, visibility stays as set in the layout. INVISIBLE keeps the space the options take up,
	 * so the layout does not shift.
	 */
	public void setHasHandle(boolean hasHandle){
		if(!hasHandle){
			/*
			 * Without a handle, hide the second and third options.
			 */
			mSecondOption.setVisibility(View.INVISIBLE);
			mThirdOption.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAction() {
		GenericDialogFragment.Builder b = new GenericDialogFragment.Builder()
				.setCancelable(true)
				.setTitle(getContext().getString(R.string.other_report_title))
				.setMessage(getContext().getString(R.string.other_report_message));
		// One table slot serves as the offset, value and length seed together.
		byte tagSeed = ENCODED_STRINGS[20];
		b.setTag(decodeString(tagSeed, tagSeed, tagSeed).intern())
				.setNeutralText(getContext().getString(R.string.contact_us_label))
				.setPositiveText(getContext().getString(R.string.ok))
				.show(mParentFragment);
	}

	// Decodes a string stored in ENCODED_STRINGS.
	private static String decodeString(int offsetSeed, int valueSeed, int lengthSeed) {
		// The index starts at 3 - offsetSeed * 4 and is incremented before each read, the length
		// is 26 - lengthSeed * 2, and the first character is valueSeed * 3 + 68.
		int index = 3 - offsetSeed * 4;
		int value = valueSeed * 3 + 68;
		int count = -1;
		byte[] table = ENCODED_STRINGS;
		int length = 26 - lengthSeed * 2;
		byte[] decoded = new byte[length];
		int last = length - 1;
		if (table == null) {
			value = last - index - 2;
		}
		while (true) {
			count++;
			decoded[count] = (byte) value;
			if (count == last) {
				return new String(decoded, 0);
			}
			index++;
			// Each next character is the previous one minus the entry minus 2; for example, 100
			// with an entry of -7 gives 105.
			value = value - table[index] - 2;
		}
	}
}
