/*
 * A layout that offers four report options and opens the reason dialog. After inflation it binds
 * four FrameLayouts by id and registers itself as their click listener. Each click becomes a
 * zero-based index, 0 to 3, passed to the OptionListener given to attach. As a DialogListener,
 * showDialog builds a ReportingActionsFragmentDialog and shows it from the parent fragment. attach
 * must be called before any click or showDialog, or the listener and fragment fields are still
 * null.
 */
package com.dradetor.yak.ui.reporting.doesnotbelong;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

import unnamed.DialogListener;
import unnamed.OptionListener;

public class DoesNotBelongOptionsView extends LinearLayout implements View.OnClickListener, DialogListener {

	/**
	 * Set only by attach, and used by showDialog as the host that shows the dialog.
	 */
	private Fragment parentFragment;
	
	
	private FrameLayout firstOption;
	private FrameLayout secondOption;
	private FrameLayout thirdOption;
	private FrameLayout fourthOption;
	
	private OptionListener listener;
	
	public DoesNotBelongOptionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoesNotBelongOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoesNotBelongOptionsView(Context context) {
		super(context);
	}

	/**
	 * The owning fragment calls this right after inflation and before the user can tap anything.
	 */
	public void attach(Fragment parentFragment, OptionListener listener){
		this.parentFragment = parentFragment;
		this.listener = listener;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// onFinishInflate runs after the child views are inflated, so findViewById can resolve the
		// options here; binding any earlier would return null.
		bindViews();
		setListeners();
	}
	
	private void bindViews(){
		/*
		 *  Assign the four option FrameLayouts to the four FrameLayout fields.
		 */
		firstOption = (FrameLayout) findViewById(R.id.does_not_belong_option_1_view);
		secondOption = (FrameLayout) findViewById(R.id.does_not_belong_option_2_view);
		thirdOption = (FrameLayout) findViewById(R.id.does_not_belong_option_3_view);
		fourthOption = (FrameLayout) findViewById(R.id.does_not_belong_option_4_view);
	}
	
	private void setListeners(){
		/*
		 *  Attach this as a listener to all four of the FrameLayout questions
		 */
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
		thirdOption.setOnClickListener(this);
		fourthOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Indices follow the layout order of option 1 to option 4; clicks from any other id are
		// ignored.
		switch (view.getId()){
			case R.id.does_not_belong_option_1_view:
				listener.onOptionSelected(0);
				break;
			case R.id.does_not_belong_option_2_view:
				listener.onOptionSelected(1);
				break;
			case R.id.does_not_belong_option_3_view:
				listener.onOptionSelected(2);
				break;
			case R.id.does_not_belong_option_4_view:
				listener.onOptionSelected(3);
				break;
		}
	}

	@Override
	public void showDialog(String tag, String subTitle){
		
		// The tag argument becomes the dialog title, and the reason ids are always 0, 1 and 2,
		// whichever option was tapped.
		new ReportingActionsFragmentDialog.Builder()
				.withSubtitle(subTitle)
				.withReasonIds(0, 1, 2)
				.withTitle(tag)
				.show(parentFragment);
	}
}
