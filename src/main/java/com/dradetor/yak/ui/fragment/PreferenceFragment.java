/*
 * Hosts an android.preference screen inside this app's fragment type, with its own
 * PreferenceManager and a plain ListView that uses the standard list id.
 * addPreferencesFromResource binds inflated preferences to the list through a handler message, so
 * several additions in a row lead to a single bind. onViewCreated also binds directly when a
 * screen already exists. The handler, focus runnable and key listener are built with this fragment
 * and reach its private list and binding through the static methods at the bottom. onDestroyView
 * drops queued work and the list reference, so later binds find no list.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.dradetor.yak.ui.activity.BaseActivity;

import unnamed.PreferenceFocusRunnable;
import unnamed.PreferenceHandler;
import unnamed.PreferenceKeyListener;

/**
 * A screen of preferences, inflated from an xml resource and shown in a list, as one of the app's
 * own fragments.
 */
public class PreferenceFragment extends BaseFragment {
    private static final int MSG_BIND_PREFERENCES = 1;
    /**
     * Passed to the PreferenceManager as the first request code it may use.
     */
    private static final int FIRST_REQUEST_CODE = 100;

    private final Handler mHandler = new PreferenceHandler(this);
    /**
     * Posted on each view creation and removed in onDestroyView, so a pending run does not outlive
     * the view.
     */
    private final Runnable mRequestFocus = new PreferenceFocusRunnable(this);
    private final View.OnKeyListener mListOnKeyListener = new PreferenceKeyListener(this);
    private PreferenceManager mPreferenceManager;
    private PreferenceScreen mPreferenceScreen;
    private ListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate; addPreferencesFromResource relies on it, so it must not be called
        // before onCreate.
        mPreferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // The standard list id lets onViewCreated find the list again by id.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ListView) view.findViewById(android.R.id.list);
        mList.setOnKeyListener(mListOnKeyListener);
        // Focus is requested through a posted runnable, after the current pass, not at once.
        mHandler.post(mRequestFocus);
        if (mPreferenceScreen != null) {
            bindPreferences();
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRequestFocus);
        mHandler.removeMessages(MSG_BIND_PREFERENCES);
        // With the list cleared, bindPreferences does nothing until a new view is created.
        mList = null;
        super.onDestroyView();
    }

    public void addPreferencesFromResource(int preferencesResId) {
        // The current screen is passed as root, so a second resource's preferences are merged into
        // the existing screen instead of replacing it.
        mPreferenceScreen = mPreferenceManager.inflateFromResource(getActivity(), preferencesResId, mPreferenceScreen);
        // At most one bind message is queued, so two calls in a row produce one bind of the merged
        // screen.
        if (!mHandler.hasMessages(MSG_BIND_PREFERENCES)) {
            mHandler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
        }
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public void setListenerRecursively(PreferenceGroup group, Preference.OnPreferenceChangeListener listener) {
        // Every preference in the tree gets the listener, including nested groups themselves and
        // not only leaves.
        for (Preference preference : allPreferences(group, new ArrayList<Preference>())) {
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    public void setListenerRecursively(PreferenceGroup group, Preference.OnPreferenceClickListener listener) {
        for (Preference preference : allPreferences(group, new ArrayList<Preference>())) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    /**
     * Adds the group's preferences to the list, those in nested groups too.
     */
    static List<Preference> allPreferences(PreferenceGroup group, List<Preference> preferences) {
        // Walks depth-first, each parent before its children. A group holding A and a subgroup S
        // with B and C yields A, S, B, C. The passed list is appended to and returned, so it must
        // be mutable.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            preferences.add(preference);
            if (preference instanceof PreferenceGroup) {
                allPreferences((PreferenceGroup) preference, preferences);
            }
        }
        return preferences;
    }

    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * Stores what the screen changed, if anything; true when that needs the host to reload.
     */
    public boolean saveIfChanged() {
        // Returns false here, meaning nothing was stored and no reload is needed.
        return false;
    }

    private void bindPreferences() {
        // Skipped when either the list or the screen is missing; onViewCreated binds again once
        // the list exists.
        if (mList != null && mPreferenceScreen != null) {
            mPreferenceScreen.bind(mList);
        }
    }

    public static ListView getListView(PreferenceFragment fragment) {
        return fragment.mList;
    }

    public static void updatePreferences(PreferenceFragment fragment) {
        fragment.bindPreferences();
    }
}
