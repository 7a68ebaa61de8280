/*
 * Shows the contact form by inflating its view and pairing it with a presenter. newInstance stores
 * an optional item path under a key decoded at run time, and onActivityCreated decodes the same
 * key so the presenter can preselect that path. The menu's confirm action asks the presenter to
 * validate and submit.
 */
package com.dradetor.yak.ui.contactus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.fragment.BaseFragment;

import unnamed.ContactUsPresenter;

public class ContactUsFragment extends BaseFragment {
    private static final byte[] ENCODED_STRINGS = {43, 105, 98, 101, 11, -15, -1, 20, 3, 18, -9, 19, -2, 12, 7, -12,
            20, 6, -22, 21, 4, 1, 16, -1, 6};

    public static ContactUsFragment newInstance(String selectItemPath) {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle args = new Bundle();
        // The bundle key is rebuilt from the byte table. onActivityCreated derives its seed the
        // same way, and if the two differ the path is silently lost.
        byte seed = (byte) (ENCODED_STRINGS[21] - 1);
        args.putString(decode(seed, seed, seed).intern(), selectItemPath);
        fragment.setArguments(args);
        return fragment;
    }

    private ContactUsPresenter controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactUsView view = (ContactUsView) inflater.inflate(R.layout.view_contact_us, container, false);
        // onActivityCreated runs after onCreateView, so the presenter is set by the time it is
        // used there.
        controller = new ContactUsPresenter(getBaseActivity(), view);
        view.setController(controller);
        // Without this flag the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            byte seed = (byte) (ENCODED_STRINGS[21] - 1);
            String selectItemPath = getArguments().getString(decode(seed, seed, seed).intern());
            if (selectItemPath != null) {
                controller.selectItemByPath(selectItemPath);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contact_us, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                controller.validateAndSubmit();
                break;
        }
        // The confirm item is not reported as handled, since the superclass result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle() {
        return getString(R.string.action_contact_us);
    }

    // Decodes an obfuscated string constant from ENCODED_STRINGS
    private static String decode(byte lengthKey, short indexKey, short valueKey) {
        // Each key scales a base value: a lengthKey of 1 gives 20 bytes, an indexKey of 1 starts
        // reading at entry 0, and each valueKey step lowers the first byte by 4.
        int length = 22 - lengthKey * 2;
        int index = 4 - indexKey * 4;
        int value = 75 - valueKey * 4;
        byte[] out = new byte[length];
        for (int i = 0; ; i++) {
            out[i] = (byte) value;
            if (i == length - 1) {
                return new String(out, 0);
            }
            // Each byte is the previous value minus one table entry plus 5, so n bytes consume n -
            // 1 entries. new String(out, 0) turns each byte into a char with a zero high byte.
            value = value - ENCODED_STRINGS[index++] + 5;
        }
    }
}
