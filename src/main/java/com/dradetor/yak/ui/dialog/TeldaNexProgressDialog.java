/*
 * Shows a title-less dialog with one text view. The view displays a message taken from the
 * fragment's arguments, under a key built by decodeString. The arguments are copied into the saved
 * state and set back as arguments when the fragment is recreated, so the message survives a
 * restore. onCreateView reads the text, then onActivityCreated clears the window background so
 * only the inflated layout is drawn.
 */
package com.dradetor.yak.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TeldaNexProgressDialog extends DialogFragment {

    private static int tokenIndex = 0;
    private static int tokenStep = 1;

    private static final byte[] encodedData = new byte[] { 105, 31, -78, -41, 10, -16, -2, 15, 15, -7, 12, 11 };
	private static int seed = 24;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh fragment keeps the arguments it was created with; only a restored one takes them
        // from the saved bundle.
        if (savedInstanceState == null) {
            // This R is the design library's, so the style comes from there. Layout and view ids
            // below name com.dradetor.yak.R explicitly.
            setStyle(STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
            return;
        }
        setArguments(savedInstanceState);
        tokenIndex = (tokenStep + 71) % 128;
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved bundle becomes the arguments on restore, so it carries them.
        outState.putAll(getArguments());
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(com.dradetor.yak.R.layout.fragment_yik_yak_progress_dialog,
                container,
                false);

        TextView message = (TextView) rootView.findViewById(com.dradetor.yak.R.id.yik_yak_progress_dialog_message);
        // A missing key yields an empty message rather than null, and intern() returns the pooled
        // copy of the decoded key.
        message.setText(getArguments().getString(decodeString((byte) 0, 0, (byte) 0).intern(), ""));

        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog already exists at this point, so its window can be styled here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    // Rebuilds a string from encodedData: each byte is the previous one minus the next table entry plus 4.
    private static String decodeString(byte startKey, int lengthKey, byte offsetKey) {
		byte data[] = encodedData;
		// With the literal zeros passed from onCreateView, length is 9 and dataIndex starts at 4.
		// The loop then writes nine bytes and reads table entries 4 through 11, the final entry.
		int dataIndex = 4 - offsetKey * 3;
		int index = 0;
		int value = 75 + startKey * 2;
		int length = 9 - lengthKey * 2;
		byte result[] = new byte[length];
		int last = length - 1;
		if(data == null)
		{
			value = last - dataIndex + 4;
			dataIndex++;
			tokenStep = (tokenIndex + 57) % 128;
		}
		while(true)
		{
			result[index] = (byte) value;
			if(index++ == last)
				break;
			value = value - data[dataIndex] + 4;
			dataIndex++;
			tokenStep = (tokenIndex + 57) % 128;
		}
        // The two-argument String constructor uses 0 as the high byte, so each char is its byte
        // read as unsigned, from 0 to 255.
        return new String(result, 0);
	}

}
