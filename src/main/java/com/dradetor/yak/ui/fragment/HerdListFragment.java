/*
 * Shows the user's herds and an optional peep disco feed item in a pull-to-refresh list. Taps,
 * long presses, context menu choices, dialog results and activity results become HerdManager calls
 * followed by a redraw. The list dataset is built by HerdAdapter.generateDataset from the
 * manager's groups, the current feed item and the locked flag, and changes such as removals reach
 * the screen through refreshHerds. Local broadcasts registered in onCreate and removed in
 * onDestroy bring events in, and the static accessors let outside code reach private state. Action
 * names, a service name, dialog tags and an extra key come from decode at the point of use.
 */
package com.dradetor.yak.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import unnamed.R;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.HerdSearchActivity;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;
import com.dradetor.yak.ui.adapter.HerdAdapter;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.DeleteHerdDialogFragment;
import com.dradetor.yak.ui.dialog.EditHerdDialogFragment;
import com.dradetor.yak.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.Analytics;
import unnamed.AppStringUtils;
import unnamed.EndpointConfig2;
import unnamed.Adapter;
import unnamed.HerdListCallback;
import unnamed.HerdListReceiver;
import unnamed.HerdListRefreshListener;
import unnamed.HerdSearchButtonListener;
import javax.inject.Inject;
import unnamed.BaseViewHolder;
import unnamed.LoaderFactory;
import unnamed.LoaderHelper;
import unnamed.PeekGroup;
import unnamed.PeepDiscoAdapterData;
import unnamed.Positioned;
import unnamed.PreferenceStore2;

/**
 * The adapter is created in onViewCreated, so methods that use herdAdapter without a null check
 * rely on the view already existing.
 */
public class HerdListFragment
        extends BaseRefresherFragment
        implements LoaderManager.LoaderCallbacks,
        Adapter.ChildItemClickListener,
        Adapter.ItemClickListener,
        Adapter.ItemLongClickListener
{
    // ------------------------------------------
    // Static
    // ------------------------------------------

    private static final int
            DIALOG_CREATE_HERD = 5;

    // Encoded string data, read by decode().
    private static final byte[]
            STRING_DATA = new byte[]{124, 90, 42, -49, -33, -7, -13, 42, -31, -15, 12, 30, -39, 6, -13, -5, 6, 31,
            -46, 15, -8, -8, 6, -11, -8, -4, -19, 9, -8, -1, -19, 24, -11, 11, -3, -12, 5, -28, 25,
            -7, -12, 14, -14, -9, 15, -15, -9, -8, 10, -3, 17, -21, 13, -28, 26, -7, 5, -15, 5, 0,
            -1, -4, -19, 9, -8, -1, -19, 10, -3, 17, -21, -3, 0, -14, 8, 3, 10, 1, -21, 13, -1, -4,
            -19, 9, -8, -1, 28, -23, -2, -13, 42, -39, -12, 14, -14, 19, -13, -11, 14, -35, -9, 5,
            -17, 13, 27, -31, -15, 12, 30, -39, 6, -13, -5, 6, 31, -46, 15, -8, -8, 6, -11, -8, 1,
            -15, 12, -17, 46, -39, 5, -15, 5, 0, -1, 11, 5, -18, 15, -21, 3, -5, 0, 12, -15};

    /**
     * Starts at 0 and nothing here assigns it, so an expression like sSeed | 0x4d evaluates to
     * just its constant before being passed to decode.
     */
    private static int
            sSeed = 0;

    // ------------------------------------------
    // Context
    // ------------------------------------------

    @Inject
    public Analytics
            mAnalytics;

    @Inject
    public HerdManager
            mHerdManager;

    /**
     * Builds the loader for id DIALOG_CREATE_HERD. onViewCreated starts that loader only when the
     * herd manager reports it is not loaded.
     */
    @Inject
    public LoaderFactory
            mLoaderFactory;

    /**
     * Carries the herd events received by herdReceiver, the broadcast sent from onLoadFinished and
     * the button state sent by disablePeepDiscovery.
     */
    @Inject
    public LocalBroadcastManager
            mLocalBroadcastManager;

    /**
     * Its isLocked flag goes into every generateDataset call, the adapter receives the same
     * object, and isRemote gates the row refresh in setUserVisibleHint.
     */
    @Inject
    public EndpointConfig2
            mMendel;

    /**
     * Supplies the token that updateDiscoText compares with the first feed message's persona id.
     */
    @Inject
    public ProfileManager
            mProfileManager;

    /**
     * Set in onActivityCreated and used only by onItemLongClick.
     */
    private Vibrator
            vibrator;

    /**
     * Set only through the static setPeepDiscos accessor and passed whole to the search activity.
     * It is separate from the capped list held inside peepDiscoFeedItem.
     */
    private ArrayList<PeepDisco>
            peepDiscos;

    /**
     * Null until showPeepDiscoFeed receives at least two items, and reset to null when it receives
     * fewer. Each generateDataset call includes whatever value it holds at that moment.
     */
    private PeepDiscoAdapterData
            peepDiscoFeedItem;

    /**
     * Null until onViewCreated. updateDiscoText and showPeepDiscoFeed check for that, while
     * refreshHerds and the click handlers assume the adapter exists.
     */
    private HerdAdapter
            herdAdapter;

    // ------------------------------------------
    // Broadcast Receivers
    // ------------------------------------------

    private BroadcastReceiver
            herdReceiver = new HerdListReceiver(this);

    // ------------------------------------------
    // Accessors
    // ------------------------------------------

    public static ArrayList getPeepDiscos(HerdListFragment fragment)
    {
        // Returns the raw field, which is null until setPeepDiscos has run.
        return fragment.peepDiscos;
    }

    public static ArrayList setPeepDiscos(HerdListFragment fragment, ArrayList list)
    {
        fragment.peepDiscos = list;
        return list;
    }

    public static void updateDiscoText(HerdListFragment fragment, String text)
    {
        fragment.updateDiscoText(text);
    }

    public static void showPeepDiscoFeed(HerdListFragment fragment, List list, int visibility)
    {
        // Forwards to the private method, which reads the list's size first, so the list must not
        // be null.
        fragment.showPeepDiscoFeed(list, visibility);
    }

    public static void setFeedItemExpanded(HerdListFragment fragment, boolean expanded)
    {
        fragment.setFeedItemExpanded(expanded);
    }

    // ------------------------------------------
    // Fragment Lifecycle Methods
    // ------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to run first, because the next steps use the injected broadcast manager.
        getFragmentComponent().inject(this);

        // Register for herd events.
        final IntentFilter herdFilter = new IntentFilter();
        // The second action uses the same decode arguments as the broadcast sent in
        // onLoadFinished, so that broadcast is delivered back to herdReceiver.
        herdFilter.addAction(decode(STRING_DATA[33], (byte) (sSeed | 0x20), (short) (sSeed | 0x4d)));
        herdFilter.addAction(decode(STRING_DATA[74], (byte) -STRING_DATA[12], (short) (sSeed | 0x76)));
        herdFilter.addAction(decode((byte) -STRING_DATA[4], (byte) sSeed, (short) -STRING_DATA[51]));
        // The seed is narrowed once and reused for both the start and the offset of the fourth
        // action.
        byte seed = (byte) sSeed;
        herdFilter.addAction(decode(STRING_DATA[50], seed, (short) (seed | 0x39)));

        // Add Local Broadcast manager
        mLocalBroadcastManager.registerReceiver(herdReceiver, herdFilter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops getting events once the
        // fragment is destroyed.
        mLocalBroadcastManager.unregisterReceiver(herdReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_herds, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        byte serviceSeed = (byte) -STRING_DATA[25];
        // The system service name is decoded at call time and the result is cast to Vibrator.
        vibrator = (Vibrator) getActivity().getSystemService(
                decode(serviceSeed, (byte) (serviceSeed | 0x31), (short) (sSeed | 0x81)));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setRefreshEnabled(true);
        // Rebuilding on each resume picks up any change to the manager's groups made while the
        // fragment was not resumed.
        refreshHerds();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the list and adapter.
        refreshListView = (RefreshListView) view.findViewById(R.id.refresh_list_view);
        refreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Assigning herdAdapter here is what makes the later refreshHerds calls possible. The
        // first dataset uses the same three inputs that refreshHerds uses.
        refreshListView.setAdapter(
                herdAdapter = new HerdAdapter(
                        getContext(),
                        HerdAdapter.generateDataset(
                                mHerdManager.getGroups(),
                                peepDiscoFeedItem,
                                mMendel.isLocked())));
        refreshListView.setOnRefreshListener(new HerdListRefreshListener(this));
        herdAdapter.setOnChildItemClickListener(this);
        herdAdapter.setOnItemClickListener(this);
        // The long click handler records the position that onContextItemSelected reads later.
        herdAdapter.setOnLongClickListener(this);
        herdAdapter.setMendel(mMendel);
        // Lets long presses on the list open a context menu handled by onContextItemSelected.
        registerForContextMenu(refreshListView);
        view.findViewById(R.id.fab_herd_search).setOnClickListener(new HerdSearchButtonListener(this));

        if (!mHerdManager.isLoaded())
        {
            // While the groups are not loaded, loader id 5 fetches them and onLoadFinished
            // refreshes the list. Otherwise the else branch refreshes at once from the cached
            // groups.
            LoaderHelper.initFragmentLoader(this, DIALOG_CREATE_HERD, null);
        }
        else
        {
            refreshHerds();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible)
    {
        super.setUserVisibleHint(isVisible);

        if (herdAdapter != null)
        {
            // The adapter learns the host's visibility on every hint change, once it exists.
            herdAdapter.setHostFragmentVisibile(isVisible);
        }

        // The remaining step runs only when the inherited hidden flag is set.
        if (!hidden)
        {
            return;
        }

        // Row 1 is redrawn only for a remote config while flag 14 in PreferenceStore2 is unset.
        if (mMendel.isRemote() && PreferenceStore2.isFlagUnset(14))
        {
            // Update the peepDisco message.
            herdAdapter.notifyItemChanged(1);
        }
    }

    // ------------------------------------------
    // Public Methods
    // ------------------------------------------

    public void refreshHerds()
    {
        // Data is replaced even when the fragment is detached, so a later attach shows the new
        // list. Only the view notification below is skipped in that case.
        herdAdapter.setData(
                HerdAdapter.generateDataset(
                        mHerdManager.getGroups(),
                        peepDiscoFeedItem,
                        mMendel.isLocked()));

        // Only update the views while the fragment is added to the activity.
        if (!isAdded())
        {
            return;
        }

        // The feed item's scroll position is reset before the full redraw.
        herdAdapter.resetPeepDiscoScrollPosition();
        herdAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder vh, View view, int position, View v)
    {
        // Dispatch uses the id of the tapped child view v, not the row position. Unlisted ids do
        // nothing, and false is returned in every case.
        switch (v.getId())
        {
            case R.id.fab_herd_search:
                startHerdSearch();
                break;
            case R.id.enable_discovery_button:
                disablePeepDiscovery();
                break;
            case R.id.see_more_button:
                startPeepDiscoSearch();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onItemClick(Adapter adapter, BaseViewHolder vh, View view, int position)
    {
        // Each item is cast to Positioned and then treated as either the feed item or a Herd.
        final Positioned data = (Positioned) herdAdapter.getItem(position);

        //Capture item clicks on the peep disco feed item separately. so they dont ruin the view item clicks
        if (data instanceof PeepDiscoAdapterData)
        {
            return true;
        }

        Herd herd = (Herd) data;

        // Handle non-owned herds.
        if (!herd.isOwned())
        {
            // A non-owned placeholder row opens herd search instead of a herd.
            if (herd.isPlaceholder())
            {
                startHerdSearch();
                return true;
            }

            // Other non-owned herds fall through to the analytics call. If they are
            // not allowed, they also fall through to the HerdFragment launch at the end.
            if (!herd.isRemovable())
            {
                // A non-removable herd is removed from the manager by id, marked hidden and its
                // row redrawn. Processing then continues to analytics and launch.
                mHerdManager.removeHerd(((Herd) data).getId());
                ((Herd) data).setHidden(true);
                herdAdapter.notifyItemChanged(position);
            }

            //Track in analytics
            mAnalytics.trackHerd(herd, getString(R.string.analytics_action_enter_herd));

            // Photo herds open PhotoHerdFragment with request code 1001 and stop here. Other
            // non-owned herds reach HerdFragment at the end.
            if (herd.isPhotoHerd())
            {
                // Show photo herd view.
                pushFragmentForResult(PhotoHerdFragment.newInstance((Herd) data), 1001);
                return true;
            }
        }

        // Handle owned herds.
        else
        {
            // The herd's key must be present in the groups map, because the group is used without
            // a null check.
            LinkedHashMap<String, PeekGroup> herds = mHerdManager.getGroups();
            PeekGroup active = herds.get(herd.getKey());
            // Example: active true gives isMuted false, the group is set inactive, and isMuted is
            // reread as false, so setMuted(false) follows. The muted value always equals the
            // group's new active state.
            boolean isMuted = !active.isActive();

            // Flip muted.
            active.setActive(isMuted);
            isMuted = active.isActive();

            // Save changes to herd.
            herd.setMuted(isMuted);

            // Apply to every herd in the group and redraw the list.
            for (Herd currentHerd : active.getHerds().values())
            {
                // The list is notified and invalidated once per herd in the group, so a group with
                // no herds gets its flag changed without a redraw.
                currentHerd.setMuted(isMuted);
                herd.setMuted(isMuted);
                herdAdapter.notifyDataSetChanged();
                refreshListView.invalidate();
            }
            return true;
        }

        // Launch herd view.
        pushFragmentForResult(HerdFragment.newInstance(herd, !herd.isJoined()), 1001);
        return true;
    }

    @Override
    public boolean onItemLongClick(Adapter adapter, BaseViewHolder vh, View view, int position)
    {
        // Only a non-owned, non-placeholder herd whose key equals the decoded tag gets past these
        // checks. Every rejected case returns true.
        final Positioned data = (Positioned) herdAdapter.getItem(position);

        //We can't use long click on the peep disco feed item, because it ruins the viewclick animation.
        if (data instanceof PeepDiscoAdapterData)
        {
            return true;
        }

        Herd herd = (Herd) data;

        // Ignore events on owned herds.
        if (herd.isOwned())
        {
            return true;
        }

        // Only herds with this tag accept long clicks.
        if (!herd.getKey().equals(decode((byte) sSeed, (byte) (sSeed | 0x34), (short) (sSeed | 0x88))))
        {
            return true;
        }

        // Ignore long click for the placeholder.
        if (herd.isPlaceholder())
        {
            return true;
        }

        // Vibrates for 250 milliseconds.
        vibrator.vibrate(250L);

        // Update list item position.
        herdAdapter.setPosition(position);
        // The position stored just above is how onContextItemSelected finds the herd. False is
        // returned only in this accepted case.
        return false;
    }

    private void showDeleteDialog(Herd herd)
    {
        // The dialog carries the herd's name and id, and onDialogAction reads the id back to
        // remove the herd.
        DeleteHerdDialogFragment deleteHerdDialog = new DeleteHerdDialogFragment();
        deleteHerdDialog.setHerdName(herd.getName());
        deleteHerdDialog.setHerdId(herd.getId());
        deleteHerdDialog.showForFragment(this);
    }

    private void showEditDialog(Herd herd)
    {
        // The herd id is stored as the saved description, and onDialogAction passes
        // getSavedDescription to renameHerd as the id, so both sides must stay in step.
        EditHerdDialogFragment editHerdDialog = new EditHerdDialogFragment();
        editHerdDialog.setSavedName(herd.getName());
        editHerdDialog.setSavedDescription(herd.getId());
        editHerdDialog.showForFragment(this);
    }

    private void showPeepDiscoFeed(List<PeepDisco> discoFeedItems, int visibility)
    {
        //if there aren't enough peep disco items, hide the feed item
        if (discoFeedItems.size() > 1)
        {
            //Show at most 6 at a time.
            List<PeepDisco> discoResults = discoFeedItems.subList(0, Math.min(discoFeedItems.size(), 6));

            // Example: 10 items keep the first 6, 3 keep all 3, and a single item clears the feed.
            // Copying the sublist into a new ArrayList keeps the feed item from sharing the
            // caller's list.
            peepDiscoFeedItem = new PeepDiscoAdapterData(getContext(), new ArrayList<>(discoResults), mYakkerPrefs.isFirstFlag(), visibility, getString(R.string.analytics_action_peepdisco), -1);

            //If the adapter hasn't been created yet, it picks up the feed item when it is built.
            if (herdAdapter != null)
            {
                // The adapter gets the new item directly. Before the adapter exists, the next
                // generateDataset call picks up the field instead.
                herdAdapter.setPeepDiscoFeedItem(peepDiscoFeedItem);
            }
        }
        else
        {
            // Zero or one item clears the field and, when the adapter exists, its feed item too.
            peepDiscoFeedItem = null;

            //Clear the feed item so that it doesn't show on the list anymore.
            if (herdAdapter != null)
            {
                herdAdapter.setPeepDiscoFeedItem(peepDiscoFeedItem);
            }
        }
    }

    //Feed item holds the text on its own. We need find the item in the list and manually change the text
    private void updateDiscoText(String text)
    {
        // Calls made before onViewCreated are dropped, not queued.
        if (herdAdapter == null)
        {
            return;
        }
        //Update the text of peepdisco messsage
        Positioned feedItem = (Positioned) herdAdapter.getItem(0);
        // Only the first item at position 0, and only its first message, is touched. It changes
        // only when its persona id matches the profile token.
        if (feedItem != null && feedItem instanceof PeepDiscoAdapterData && ((PeepDiscoAdapterData) feedItem).getItemCount() > 0)
        {
            PeepDisco message = (PeepDisco) ((PeepDiscoAdapterData) feedItem).getItem(0);
            if (message != null)
            {
                if (message.getPersonaId().equals(mProfileManager.getToken()))
                {
                    // The message object is changed in place, so the adapter only needs a redraw,
                    // not new data.
                    message.setMessage(text);

                    // Now notify the adapter of the change to the item
                    herdAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void disablePeepDiscovery()
    {
        // The button state is broadcast first, then a set-discoverable request with true is queued
        // and its result goes to a callback holding this fragment.
        PeepDiscoFeedItemDisabledViewHolder.sendEnableDiscoveryButtonStateIntent(false, mLocalBroadcastManager);
        getNetworkBridge().createSetDiscoverableRequest(true)
                .enqueue(new HerdListCallback(this));
    }

    private void setFeedItemExpanded(boolean expanded)
    {
        // Only position 0 is checked, and nothing changes if it is not the feed item.
        Positioned feedItem = (Positioned) herdAdapter.getItem(0);

        if (feedItem != null && feedItem instanceof PeepDiscoAdapterData)
        {
            ((PeepDiscoAdapterData) feedItem).setEnabled(expanded);
            // Only row 0 is redrawn, because the flag lives on the feed item itself.
            herdAdapter.notifyItemChanged(0);
        }
    }

    private void startPeepDiscoSearch()
    {
        mAnalytics.trackEvent(getString(R.string.analytics_action_peepdisco), -1);

        // The whole peepDiscos list is passed, not the six or fewer items shown in the feed.
        startActivity(
                new PeepDiscoSearchActivity.IntentBuilder()
                        .setPeepDiscos(peepDiscos)
                        .createIntent(getContext()));
    }

    private void startHerdSearch()
    {
        // Request code 1000 brings the result back to onActivityResult, which refreshes the list
        // when the result code is 1.
        startActivityForResult(new Intent(getActivity(), HerdSearchActivity.class), 1000);
    }

    // ------------------------------------------
    // Menu Events
    // ------------------------------------------

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The row comes from the position saved by onItemLongClick, so that long click must have
        // run first.
        final Positioned data = (Positioned) herdAdapter.getItem(herdAdapter.getPosition());

        //We can't use long click on the peep disco feed item, because it ruins the viewclick animation.
        if (data instanceof PeepDiscoAdapterData)
        {
            return true;
        }

        Herd herd = (Herd) data;
        switch (item.getItemId())
        {
            // Menu id 1000 edits and 1001 deletes. Any other id goes to the superclass.
            case 1000:
                showEditDialog(herd);
                return true;
            case 1001:
                showDeleteDialog(herd);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    // ------------------------------------------
    // LoaderManager.LoaderCallbacks Implementation
    // ------------------------------------------

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        switch (id)
        {
            case DIALOG_CREATE_HERD:
                // Only id DIALOG_CREATE_HERD gets a loader, and any other id returns null.
                return mLoaderFactory.createLoader(getContext());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // Results that arrive before the inherited load-complete check passes are ignored.
        if (!isLoadComplete())
        {
            return;
        }

        switch (loader.getId())
        {
            case DIALOG_CREATE_HERD:
                // Stops the spinner, rebuilds the list and broadcasts the action that herdReceiver
                // also listens for.
                refreshListView.setRefreshing(false);
                refreshHerds();

                mLocalBroadcastManager.sendBroadcast(new Intent(decode(STRING_DATA[74], (byte) -STRING_DATA[12],
                        (short) (sSeed | 0x76))));
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    // ------------------------------------------
    // Dialog Fragment Events
    // ------------------------------------------

    @Override
    public void onDialogAction(BaseDialogFragment dialogFragment)
    {
        // Restore the dialog results.
        String tag = dialogFragment.getFragmentTag();
        // Tags are compared with decoded strings: the first match is the delete dialog and the
        // second is the edit dialog.
        byte deleteTagSeed = (byte) STRING_DATA[75];
        if (tag.equals(decode((byte) (sSeed | 0x14), deleteTagSeed, (short) (deleteTagSeed | 0x5c))))
        {
            mHerdManager.removeHerd(((DeleteHerdDialogFragment) dialogFragment).getHerdId());
            refreshHerds();
        }
        else if (tag.equals(decode((byte) -STRING_DATA[135], (byte) -STRING_DATA[25], (short) sSeed)))
        {
            EditHerdDialogFragment editHerdDialog = (EditHerdDialogFragment) dialogFragment;
            String name = editHerdDialog.getInputText();
            // A blank name leaves the herd and the list unchanged.
            if (AppStringUtils.isBlank(name))
            {
                return;
            }
            // The saved description holds the herd id stored by showEditDialog.
            mHerdManager.renameHerd(editHerdDialog.getSavedDescription(), name);
            herdAdapter.notifyDataSetChanged();
        }
        else
        {
            // Tags from other dialogs are left to the superclass.
            super.onDialogAction(dialogFragment);
        }
    }

    // ------------------------------------------
    // ActionBar Events
    // ------------------------------------------

    @Override
    public String getTitle()
    {
        return getString(R.string.title_my_herds);
    }

    // ------------------------------------------
    // Activity Events
    // ------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1000:
                if (resultCode == 1)
                {
                    // Pending fragment transactions run first, so the list is rebuilt after them.
                    getFragmentManager().executePendingTransactions();
                    refreshHerds();
                }
                break;

            case 1003:
                byte extraSeed = STRING_DATA[77];
                // The extra is read only after the result code is checked. The herd is removed only on
                // result code 1.
                if (resultCode == 1)
                {
                    // The extra's key is decoded here, and its string value is passed to
                    // removeHerd.
                    String herdName = data.getStringExtra(decode(extraSeed, (byte) (extraSeed | 0x34), (short) (sSeed | 0x5b)));
                    mHerdManager.removeHerd(herdName);
                    refreshHerds();
                }
                break;
        }
    }

    // ------------------------------------------
    // String Decoding
    // ------------------------------------------

    private static String decode(short length, byte start, int offset)
    {
        // Builds the string one byte at a time. The first byte is start + 65, and each later byte
        // is the previous one minus the next table entry minus 2, reading the table from offset +
        // 4.
        int current = start + 65;
        byte[] data = STRING_DATA;
        // The output holds length + 4 bytes, so length must be at least -3 for the first write to
        // fit.
        int size = length + 4;
        int index = -1;
        int position = offset + 4;
        byte[] bytes = new byte[size];
        int last = size - 1;
        if (data == null)
        {
            position++;
            current = last + -current - 2;
        }
        while (true)
        {
            index++;
            // Example: start 0 gives a first byte of 65, and a following table entry of -5 adds 5
            // and subtracts 2, giving 68.
            bytes[index] = (byte) current;
            if (index == last)
            {
                // The high-byte String constructor turns each byte into a char holding its
                // unsigned value. intern makes repeated decodes with the same arguments return one
                // shared instance.
                return new String(bytes, 0).intern();
            }
            int delta = -data[position];
            position++;
            // current can leave the byte range, but only its low 8 bits are stored on the next
            // write.
            current = current + delta - 2;
        }
    }
}
