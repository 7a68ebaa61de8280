/*
 * Shows one user's profile as a list and lets the viewer post to that user or report, mute or
 * block them. onViewCreated sets up the toolbar, the ProfileAdapter and the floating button, then
 * starts loader 3. Both that call and onStart go through reloadProfile. When the loader returns
 * data, userId and title are replaced from it and the adapter is rebound. Menu actions send
 * requests either straight away or after a confirmation dialog, whose positive answer comes back
 * through onPositive. Results from started activities with request codes 99, 1004 and 5005 lead to
 * a local broadcast, an analytics event or a second try at the posting flow.
 */
package com.dradetor.yak.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.R;
import com.dradetor.yak.data.loader.ProfileLoader;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.adapter.ProfileAdapter;
import com.dradetor.yak.ui.contactus.ContactUsFragment;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;

import unnamed.Adapter;
import unnamed.Analytics;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.BaseViewHolder;
import unnamed.LoaderFactory;
import unnamed.LoaderHelper;
import unnamed.MediaItem;
import unnamed.PhotoLoader;
import unnamed.ProfileAnalyticsCallback;
import unnamed.ProfileFragmentCallback;
import unnamed.YakFlowManager;

/**
 * Subclasses can change the fragment through the protected hooks isFabHidden, isCompact,
 * buildLoaderArgs, bindProfile and setupToolbar. Arguments are read only through the getArg and
 * flag helpers further down.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener,
        Adapter.ItemClickListener, Adapter.ChildItemClickListener, LoaderManager.LoaderCallbacks<PhotoLoader> {
    private static int sSeedA = 0;
    private static int sSeedB = 1;
    /**
     * decryptString is the only reader of this table. The argument keys, dialog tag, dialog extra
     * keys, analytics event name and broadcast action used below are all rebuilt from it at each
     * use instead of being stored.
     */
    private static final byte[] sEncodedBytes = new byte[]{74, 100, -55, -11, 15, -13, 10, 10, -30, -4, 11, 15, -29,
            7, 15, -13, 10, 10, -14, -10, -4, 5, 13, -13, -7, -2, -5, -12, -3, 15, 3, -14, -5, 11, 32, -5, -11, 1, 1, -9,
            15, -13, 10, 10, -25, -9, 11, -12, 6, -9, 15, -13, 10, 10, -17, -6, -13, 0, 0, 1, 5, -5, -10, -1, 11, 11,
            -12, -5, -8, 3, -10, 9, 1, -10, 22, -32, 15, -13, 10, 10, -17, -13, 11, -1, -6, -3, -15, 28, -24, -7, 3,
            -10, 9, 1, -10, 22, -32, 15, -13, 10, 10, -15, -15, 9, -3, 1, 0, 9, -15, -15, -6, 16, -6, -3, 15, -13, 10,
            10, -12, -7, -14, -5, 17, -17, -3, 25, -14, -1, -21, 17, -1, -4, 0, 15, -13, 4, -3, 15, -14, -1, -21, 17,
            -1, -4, 10, -12, -7, -14, -5, 17, -17, -3, 15, -13, 10, 10, -17, -13, 11, -1, -6, -3, -15, 28, -24, -7, 3,
            -10, 9, 1, -10, 22, -31, 8, 1, -14, 6, 18, -17, 0, -5, -11, 1, 1, -9, 24, -13, -21, 4, 3, -10, 9, 1, -10,
            22, -32, 15, -13, 10, 10, -32, 11, -15, 9, 11, -7, -13, -8, 14, 10, -15, -15, -6, 16, -6, -3};
    /**
     * Is never written, so the derived offsets are fixed. For example, sOffset - 4 is 64, sOffset
     * | 0x11 is 85, sOffset | 0x29 is 109 and sOffset | 0x3b is 127.
     */
    private static int sOffset = 68;

    /**
     * The injected fields stay null until getFragmentComponent().inject(this) runs in onCreate, so
     * nothing may use them before then.
     */
    @Inject
    public Analytics mAnalytics;
    @Inject
    public LoaderFactory mLoaderFactory;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;

    /**
     * Created in onViewCreated. bindProfile dereferences it, so a load result can only be bound
     * once the view exists.
     */
    public ProfileAdapter adapter;
    protected Toolbar toolbar;
    /**
     * Starts as the argument value and is overwritten by getImageUrl() of every non-null load
     * result. title is overwritten the same way by getBaseUrl().
     */
    public String userId;
    protected String title;
    protected String profileSummary;
    protected FloatingActionButton fab;
    protected String referrerId;
    /**
     * The string form of mMendel.getLogoutUri(). It is combined with userId in every URL built
     * through PhotoLoader.
     */
    private String sessionId;
    /**
     * When false, bindProfile gives the adapter null instead of profileSummary.
     */
    public boolean canBind = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, which reads mMendel, and before
        // onCreateOptionsMenu, which reads mProfileManager.
        getFragmentComponent().inject(this);

        userId = getArgUserId();
        title = getArgName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must be set before getArgFallbackName on the next line, because that method builds its
        // default URL from userId and sessionId.
        sessionId = mMendel.getLogoutUri().toString();
        referrerId = getArgFallbackName();
        // With an empty or null userId no URL is built and the adapter gets an empty summary.
        profileSummary = !TextUtils.isEmpty(userId) ? PhotoLoader.buildUrlForActivity(userId, sessionId, getActivity()) : "";
        adapter = new ProfileAdapter(getActivity(), referrerId, profileSummary, getArgName(),
                isCompact(), isFabHidden());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnChildItemClickListener(this);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // setupFab dereferences fab, so the lookup has to come first.
        setupFab();

        reloadProfile();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar and button belong to the destroyed view. Clearing them means they are only
        // non-null between onViewCreated and onDestroyView.
        toolbar = null;
        fab = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        reloadProfile();
    }

    public void reloadProfile() {
        // Id 3 must match the only case handled in onCreateLoader; any other id would make it
        // return null.
        LoaderHelper.initFragmentLoader(this, 3, buildLoaderArgs());
    }

    private void setupFab() {
        fab.setOnClickListener(this);

        // In this class isFabHidden always returns false, so this branch is taken only when a
        // subclass overrides it.
        if (isFabHidden()) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);

            // isReadOnly defaults to true when the argument is missing, so the button stays
            // enabled unless the arguments set that flag to false. When false, the button is shown
            // but disabled and tinted with the disabled colour, so clicks do not reach onClick.
            if (!isReadOnly()) {
                fab.setEnabled(false);
                int i = sSeedA + 31;
                sSeedB = i % 128;
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.disabled)));
            }

        }
    }

    protected void bindProfile(PhotoLoader photo) {
        // Rebuilt from the userId that handleLoadResult has just replaced, so the summary follows
        // the loaded profile and not the argument.
        profileSummary = PhotoLoader.buildUrlForActivity(userId, sessionId, getActivity());

        adapter.setProfile(photo, canBind ? profileSummary : null, getContext());
    }

    protected Bundle buildLoaderArgs() {
        // The loader arguments carry only userId. The flag passed to the Builder is fixed at false
        // here.
        return new ProfileLoader.Builder(false).putString(userId).getArgs();
    }

    protected void setupToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // When the flag is absent or false, the toolbar becomes the activity's action bar with an
        // up arrow and an empty title. When it is true, the toolbar is hidden. The menu is enabled
        // in both cases, except when getSupportActionBar returns null.
        if (!hasArgFlag()) {
            BaseActivity baseActivity = getBaseActivity();
            baseActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = baseActivity.getSupportActionBar();
            if (actionBar != null) {
                int i = sSeedA + 89;
                sSeedB = i % 128;
                actionBar.setDisplayHomeAsUpEnabled(true);

                actionBar.setTitle("");

                setHasOptionsMenu(true);
            }
        } else {
            int i = sSeedA + 79;
            sSeedB = i % 128;
            toolbar.setVisibility(View.GONE);

            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated when the shown user id is unknown or equals the stored token.
        if (userId == null || userId.equals(mProfileManager.getToken())) {
            return;
        }

        inflater.inflate(R.menu.menu_third_party_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Action codes sent with requests are: mute 1, block 2, mute followers 3, disclose 4,
        // report 5, other 99, and 0 for contact us, which sends nothing. startActivity means "send
        // the request now", not starting an activity.
        int action;
        String source;
        boolean startActivity = true;
        switch (item.getItemId()) {
            case R.id.action_mute:
                action = 1;
                source = getString(R.string.block_mute);
                break;
            case R.id.action_mute_followers:
                action = 3;
                source = getString(R.string.block_mute_followers);
                int i = sSeedB + 51;
                sSeedA = i % 128;
                break;
            case R.id.action_disclose:
                action = 4;
                source = getString(R.string.block_disclose);
                break;
            case R.id.action_block:
                action = 2;
                source = getString(R.string.block_block);
                break;
            case R.id.action_contact_us:
                startActivity = false;
                action = 0;
                source = getString(R.string.block_contact_us);

                // The event is logged when the screen opens. The result arrives under request code
                // 1004, where RESULT_OK logs the same event again.
                mAnalytics.trackEvent(decryptString((short) -sEncodedBytes[12], (byte) sEncodedBytes[4],
                        (byte) -sEncodedBytes[128]), userId, source);
                Fragment fragment = ContactUsFragment.newInstance(decryptString((short) sEncodedBytes[125], (byte) 46,
                        (byte) 23));
                startActivityForResult(PagerDetailActivity.newIntent(getActivity(),
                        fragment.getClass(), fragment.getArguments()),
                        1004);
                break;
            case R.id.action_report:
                // Report does not send anything here. It opens the confirmation dialog, whose
                // extras carry userId, source and action so that onPositive can build the request.
                // The activity result is set to -2 before the user answers.
                startActivity = false;

                action = 5;
                source = getString(R.string.block_report_profile);
                showConfirmDialog(userId, source, action);

                getActivity().setResult(-2);
                break;
            case R.id.action_other:
                action = 99;
                source = getString(R.string.profile_action_other);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Covers mute, mute followers, disclose, block and other. The confirmation toast is shown
        // as soon as the request is queued, without waiting for the response.
        if (startActivity) {
            int i = sSeedA + 79;
            sSeedB = i % 128;
            submitRequest(userId, action, source);
            Toast.makeText(getContext(), R.string.block_confirmation, Toast.LENGTH_SHORT).show();
            int i1 = sSeedA + 39;
            sSeedB = i1 % 128;
        }

        // Every item handled above is consumed. Unknown ids went to super in the default case.
        return true;
    }

    /**
     * Used for the direct menu actions. The callback receives this fragment and the source label,
     * and the call is queued asynchronously.
     */
    private void submitRequest(@NonNull String userId, int requestType, String identifier) {
        getNetworkBridge()
                .createReportProfileRequest(userId, requestType)
                .enqueue(new ProfileAnalyticsCallback(this, identifier));
    }

    /**
     * Used only after the report dialog is confirmed. It builds a block-user request rather than
     * the report request used by submitRequest.
     */
    private void submitCancel(@NonNull String profile, int requestType, String identifier) {
        getNetworkBridge()
                .createBlockUserRequest(profile, requestType)
                .enqueue(new ProfileFragmentCallback(this, identifier));
    }

    /**
     * The title parameter receives the user id and is stored as an extra, while the visible title
     * comes from resources. The tag and the three extra keys use the same decryptString arguments
     * that onPositive reads back, so the two places must change together.
     */
    private void showConfirmDialog(String title, String message, int requestType) {
        new GenericDialogFragment.Builder()
                .setTitle(getString(R.string.block_report_title))
                .setMessage(getString(R.string.block_confirmation_description))
                .setTag(decryptString(161, (byte) sEncodedBytes[30], (byte) sEncodedBytes[135]))
                .putString(decryptString((short) (sOffset - 4), (byte) sEncodedBytes[30], (byte) sEncodedBytes[48]), title)
                .putInt(decryptString(184, (byte) sEncodedBytes[30], (byte) sEncodedBytes[57]), requestType)
                .putString(decryptString((short) (sOffset | 0x11), (byte) sEncodedBytes[30], (byte) sEncodedBytes[30]), message)
                .setPositiveText(getString(R.string.block_confirm))
                .setNegativeText(getString(R.string.block_cancel))
                .show(this);
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                startLocationFlow();
                return;
            default:
                return;
        }
    }

    /**
     * When launchHandleCreation returns false nothing is sent here. A later RESULT_OK with request
     * code 5005 calls this method again.
     */
    private void startLocationFlow() {
        YakFlowManager yakFlowManager = YakFlowManager.getInstance();
        if (yakFlowManager.launchHandleCreation(getActivity(), this, 5005, null)) {
            int i = sSeedA + 101;
            sSeedB = i % 128;
            yakFlowManager.sendYak(getBaseActivity(), userId, title);
        }
    }

    /**
     * Only taps on the yak_media child of a MediaItem row do anything: the view is logged and the
     * item's intent is started. The method returns false in every case.
     */
    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder holder, View view, int position, View child) {
        switch (child.getId()) {
            case R.id.yak_media:
                Object data = adapter.getItem(position);
                if (data != null) {
                    int i = sSeedB + 3;
                    sSeedA = i % 128;
                    if (data instanceof MediaItem) {
                        MediaItem mediaItem = (MediaItem) data;

                        mAnalytics.trackMediaView(mediaItem.getMediaId(), userId);

                        // If starting the item's own intent throws anything, the item's fallback
                        // intent is started instead. That second start is not guarded.
                        try {
                            startActivity(mediaItem.getIntent(getActivity()));
                            int i2 = sSeedA + 13;
                            sSeedB = i2 % 128;
                        } catch (Exception e) {
                            Intent fallbackIntent = mediaItem.getFallbackIntent();

                            startActivity(fallbackIntent);
                        }
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Item taps only log a media view and do not open anything. Returning true marks the tap as
     * handled for MediaItem rows only.
     */
    @Override
    public boolean onItemClick(Adapter adapter, BaseViewHolder holder, View itemView, int position) {
        Object data = adapter.getItem(position);
        if (data instanceof MediaItem) {
            int i = sSeedB + 99;
            sSeedA = i % 128;
            MediaItem mediaItem = (MediaItem) data;
            mAnalytics.trackMediaView(mediaItem.getMediaId(), userId);

            return true;
        }

        return false;
    }

    /**
     * Returns null both when there are no arguments and, as with Bundle.getString, when the key is
     * missing.
     */
    protected String getArgUserId() {
        Bundle args = getArguments();
        return args != null ? args.getString(decryptString(147, (byte) sEncodedBytes[57], (byte) sEncodedBytes[22])) : null;
    }

    protected String getArgName() {
        Bundle args = getArguments();
        // Gives an empty string without arguments but null when the bundle lacks the key.
        return args != null ? args.getString(decryptString(35, (byte) sEncodedBytes[57], (byte) sEncodedBytes[122])) : "";
    }

    protected boolean isReadOnly() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getBoolean(decryptString(sEncodedBytes[63], (byte) sEncodedBytes[57], (byte) sEncodedBytes[122]), true);
        }
        return true;
    }

    protected String getArgFallbackName() {
        // Is built before the arguments are read, so it needs userId and sessionId to be set
        // already; onViewCreated calls this right after assigning sessionId.
        String profile = PhotoLoader.buildLargeUrl(userId, sessionId);
        Bundle args = getArguments();
        return args != null ? args.getString(decryptString(45, (byte) sEncodedBytes[57], (byte) sEncodedBytes[173]), profile) : profile;
    }

    protected boolean hasArgFlag() {
        Bundle args = getArguments();
        return args != null ? args.getBoolean(decryptString(sEncodedBytes[71], (byte) sEncodedBytes[57], (byte) sEncodedBytes[10]), false) : false;
    }

    /**
     * Hook for subclasses. A true value hides the button and is also passed to the adapter.
     */
    protected boolean isFabHidden() {
        return false;
    }

    protected boolean isCompact() {
        return false;
    }

    @Override
    public Loader<PhotoLoader> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 3:
                return mLoaderFactory.createLoader(getContext(), args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<PhotoLoader> loader, PhotoLoader data) {
        handleLoadResult(loader, data);
    }

    /**
     * A null result is ignored, so the fields and adapter keep the last profile that was bound.
     */
    public void handleLoadResult(Loader<PhotoLoader> loader, PhotoLoader data) {
        if (!(data == null)) {
            userId = data.getImageUrl();
            title = data.getBaseUrl();

            bindProfile(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<PhotoLoader> loader) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 99:
                // -1 is Activity.RESULT_OK. Any other result for code 99 sends nothing.
                if (resultCode != -1) {
                    return;
                }
                int i = sSeedA + 17;
                sSeedB = i % 128;

                String extraValue = data != null
                        ? data.getStringExtra(decryptString((short) (sOffset | 0x29), (byte) sEncodedBytes[57], (byte) sEncodedBytes[71]))
                        : null;
                // When the returned intent has no value or an empty one, the value from
                // mProfileManager.getExpiration() is broadcast instead.
                if (TextUtils.isEmpty(extraValue)) {
                    extraValue = mProfileManager.getExpiration();
                }

                Intent intent = new Intent(decryptString((short) (sOffset | 0x3b), (byte) sEncodedBytes[57], (byte) sEncodedBytes[13]));
                intent.putExtra(decryptString((short) (sOffset | 0x29), (byte) sEncodedBytes[57], (byte) sEncodedBytes[71]), extraValue);
                mLocalBroadcastManager.sendBroadcast(intent);
                return;
            case 1004:
                if (resultCode == -1) {
                    mAnalytics.trackEvent(decryptString((short) -sEncodedBytes[12], (byte) sEncodedBytes[4],
                            (byte) -sEncodedBytes[128]), userId, getString(R.string.block_contact_us));
                }
                return;
            case 5005:
                if (resultCode == -1) {
                    int i1 = sSeedA + 11;
                    sSeedB = i1 % 128;
                    startLocationFlow();
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the dialog tagged by showConfirmDialog is handled here. Any other tag goes to super.
     * The cast assumes that dialog is a GenericDialogFragment.
     */
    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        if (!tag.equals(decryptString(161, (byte) sEncodedBytes[30], (byte) sEncodedBytes[135]))) {
            super.onPositive(dialog);
            return;
        }
        int i = sSeedB + 59;
        sSeedA = i % 128;

        Bundle extras = ((GenericDialogFragment) dialog).getExtras();
        // This local userId hides the field. It is the value saved in the dialog extras when the
        // dialog was shown.
        String userId = extras.getString(decryptString((short) (sOffset - 4), (byte) sEncodedBytes[30], (byte) sEncodedBytes[48]));
        int block = extras.getInt(decryptString(184, (byte) sEncodedBytes[30], (byte) sEncodedBytes[57]));
        String source = extras.getString(decryptString((short) (sOffset | 0x11), (byte) sEncodedBytes[30], (byte) sEncodedBytes[30]));
        // A missing or empty user id or source sends nothing. A missing int extra reads as 0.
        if (TextUtils.isEmpty(userId)) {
            return;
        } else if (TextUtils.isEmpty(source)) {
            return;
        }

        submitCancel(userId, block, source);
    }

    // Decodes an obfuscated string from sEncodedBytes: each character is the previous one plus the next table entry plus 2.
    private static String decryptString(int offset, byte first, byte lengthBase) {
        byte[] bytes = sEncodedBytes;
        // position is increased before each read, so the first table entry used is offset + 5. The
        // first output byte, first + 65, needs no table read.
        int position = offset + 4;
        int value = first + 65;
        // lengthBase must be below 28 so that at least one byte is written. For example, a
        // lengthBase of 20 gives 8 bytes, built from entries offset + 5 to offset + 11.
        byte[] newBytes = new byte[28 - lengthBase];
        int i = -1;
        int j = newBytes.length - 1;

        while (true) {
            i++;
            newBytes[i] = (byte) value;
            if (i == j) {
                // The hibyte constructor with 0 maps each byte to a char of its unsigned value.
                // intern returns one shared instance for equal results, so repeated calls with the
                // same arguments give the same String object.
                return new String(newBytes, 0).intern();
            }
            position++;
            value += bytes[position] + 2;

            int seed = sSeedB + 47;
            sSeedA = seed % 128;
        }
    }
}
