/*
 * Shows discovery results in a two-column grid with a search box and pull-to-refresh. onCreate
 * inflates, injects and builds the views, may show a list passed in the starting intent, and on
 * every path then starts a search with an empty query. searchFor shows the spinner and starts
 * loader id 4; onCreateLoader builds that loader through mLoaderFactory, and onLoadFinished stores
 * the result in peepDiscos and passes it to updateResults, or shows the empty state on null. A
 * receiver is registered for a local broadcast between onStart and onStop. Static wrappers let the
 * listener classes reach the search field, searchFor and startPeepPager. The intent extra key and
 * the broadcast action are built at run time by decodeString from the byte table.
 */
package com.dradetor.yak.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.PeepDiscoLoader;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.LoaderFactory;
import unnamed.LoaderHelper;
import unnamed.PeepDiscoSearchEditorListener;
import unnamed.PeepDiscoSearchReceiver;
import unnamed.PeepDiscoSearchRefreshListener;
import unnamed.SearchScheduler;

public class PeepDiscoSearchActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Static counters updated with i % 128 in several methods; their values feed only each other
     * and parity tests, never the results shown.
     */
    private static int sCounterA = 0;
    private static int sCounterB = 1;
    /**
     * Byte table read by decodeString: entry 27 supplies the seeds used in onCreate and onStart,
     * and entries from the start index on supply one delta per output byte.
     */
    private static final byte[] sEncodedData = {89, -97, -21, 25, 5, 20, -8, 9, 2, 20, -12, -8, 3, 14, -9, 8, 13, -13, 15, 19, -6, -10, -1, 21, -4, -12, 9, 1, 16, 20, -8, 15, -32, 24, 3, 14, -41, 40, 13, -13, 15};
    private static int sKeyOffset = 93;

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

    private TextView emptyView;
    private TextView statusView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PeepDiscoAdapter adapter;
    /**
     * Holds this activity. It is registered in onStart and unregistered in onStop, so broadcasts
     * reach it only while the activity is started.
     */
    private BroadcastReceiver receiver = new PeepDiscoSearchReceiver(this);
    /**
     * Set from the intent extra or from loader data, and handed to the pager by startPeepPager; it
     * is the same list object given to the adapter, so grid positions match its indexes.
     */
    private ArrayList<PeepDisco> peepDiscos;
    private EditText searchEditText;

    /**
     * Static wrappers over private members, so classes outside this one, such as the listeners
     * created in initViews, can use them.
     */
    public static EditText getSearchEditText(PeepDiscoSearchActivity activity) {
        return activity.searchEditText;
    }

    public static void startPeepPager(PeepDiscoSearchActivity activity, int position) {
        activity.startPeepPager(position);
    }

    public static void searchFor(PeepDiscoSearchActivity activity, String query) {
        activity.searchFor(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peep_disco_search);
        getSession().inject(this);
        setToolbarTitle(R.string.peep_disco_search_title);
        initViews();

        // The same two seeds produce the key for both hasExtra and getParcelableArrayList. onStart
        // swaps their roles, so the broadcast action string is built from different seeds.
        byte lengthSeed = (byte) (sEncodedData[27] - 1);
        byte valueSeed = sEncodedData[27];
        // Without the extra, only an empty-query search is started.
        if (!getIntent().hasExtra(decodeString(lengthSeed, valueSeed, (byte) valueSeed).intern())) {
            searchFor("");
            return;
        }
        peepDiscos = getIntent().getExtras().getParcelableArrayList(decodeString(lengthSeed, valueSeed, (byte) valueSeed).intern());
        if (peepDiscos != null) {
            // The list itself is passed so that when updateResults removes the first entry, the
            // list that startPeepPager hands on stays in step with the grid. Lists with one entry or
            // fewer are not shown from the intent.
            if (peepDiscos.size() > 1) {
                // The cast is unchecked: updateResults casts the first item back to PeepDisco, so
                // this list must hold PeepDisco objects despite the declared item type.
                updateResults((List) peepDiscos);
            }
            // Even when the intent list was shown, the empty-query search runs, and its non-null
            // result replaces the grid contents.
            searchFor("");
            return;
        }
        searchFor("");
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        byte lengthSeed = sEncodedData[27];
        byte valueSeed = (byte) (lengthSeed - 1);
        // The filter has this one action, so the receiver gets only broadcasts sent with it
        // through mLocalBroadcastManager.
        filter.addAction(decodeString(lengthSeed, valueSeed, (byte) valueSeed).intern());
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.empty_view);
        statusView = (TextView) findViewById(R.id.status_text);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_discover);
        // Pull-to-refresh, editor actions and text changes are each routed to a separate listener
        // class that holds this activity.
        swipeRefreshLayout.setOnRefreshListener(new PeepDiscoSearchRefreshListener(this));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_spinner));
        searchEditText = (EditText) findViewById(R.id.peepdisco_search_edt);
        // The hint text comes from mMendel.getQuery().
        searchEditText.setHint(this.mMendel.getQuery());
        searchEditText.setOnEditorActionListener(new PeepDiscoSearchEditorListener(this));
        searchEditText.addTextChangedListener(new SearchScheduler(this));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        RecyclerView gridView = (RecyclerView) findViewById(R.id.peepdisco_gv);
        gridView.setLayoutManager(layoutManager);
        gridView.setHasFixedSize(true);
        // The adapter starts with an empty list; updateResults and showEmptyState later replace
        // its data.
        this.adapter = new PeepDiscoAdapter(this, new ArrayList<>(), true, 0, getString(R.string.peep_disco_search_source), -1, false);
        gridView.setAdapter(this.adapter);
    }

    private void searchFor(String query) {
        showLoading();
        // Id 4 must match the cases in onCreateLoader and onLoadFinished; the query travels to the
        // loader inside the argument bundle built by PeepDiscoLoader.Builder.
        LoaderHelper.initActivityLoader(this, 4, new PeepDiscoLoader.Builder().withString(query).getArgs(), true);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case 4:
                return this.mLoaderFactory.createPeepDiscoLoader(this, bundle);
            default:
                // Any id other than 4 yields no loader.
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Results that arrive while the activity is finishing are dropped.
        if (!isFinishing()) {
            switch (loader.getId()) {
                case 4:
                    // A null result clears the grid through showEmptyState and leaves peepDiscos
                    // unchanged.
                    if (data == null) {
                        int i = sCounterA + 9;
                        sCounterB = i % 128;
                        showEmptyState();
                        return;
                    } else {
                        // Stored before updateResults, so the head removal there also changes
                        // peepDiscos, which keeps pager positions aligned with the grid; the cast
                        // requires the loader to deliver an ArrayList.
                        this.peepDiscos = (ArrayList) data;
                        updateResults((List) data);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void showEmptyState() {
        // Replaces the adapter data with a new empty list and shows emptyView; statusView stays as
        // showLoading left it.
        if (!isFinishing()) {
            hideRefreshing();
            this.adapter.setData(new ArrayList<>());
            this.adapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void updateResults(List<PeepDiscoAdapter.PeepDiscoItem> items) {
        // On null the spinner stops and the adapter keeps whatever it showed before.
        if (items == null) {
            hideRefreshing();
            return;
        }
        if (!items.isEmpty()) {
            int i = sCounterA + 71;
            sCounterB = i % 128;
            // Drops the first entry when it matches the profile manager's token.
            if (((PeepDisco) items.get(0)).getPersonaId().equals(this.mProfileManager.getToken())) {
                // The parity test affects only the counters; the removal runs either way.
                if (i % 2 != 0) {
                    int i2 = sCounterB + 87;
                    sCounterA = i2 % 128;
                }
                items.remove(0);
            }
        }
        // The term is read from the search box when results arrive, which can differ from the
        // query the loader was started with.
        String term = this.searchEditText.getText().toString();

        // An empty list with an empty search box shows neither statusView nor emptyView.
        if (items.isEmpty() && !TextUtils.isEmpty(term)) {
            int i3 = sCounterA + 27;
            sCounterB = i3 % 128;
            this.statusView.setVisibility(View.VISIBLE);
            this.statusView.setText(getString(R.string.peep_disco_search_no_results, new Object[]{term}));
        } else {
            this.statusView.setVisibility(View.GONE);
        }

        // The adapter gets the list object itself, not a copy.
        this.adapter.setData(items);
        this.adapter.notifyDataSetChanged();

        int i4 = sCounterA + 103;
        sCounterB = i4 % 128;
        hideRefreshing();
    }

    private void startPeepPager(int position) {
        // The position refers to peepDiscos, the same list the grid shows, so a tapped cell opens
        // the matching entry.
        startActivity(new PeepDiscoViewPagerActivity.Builder().setPeepDiscos(this.peepDiscos).setPosition(position).createIntent(this));
    }

    private void showLoading() {
        this.statusView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        // Both messages are hidden before the spinner starts; every updateResults and
        // showEmptyState path stops it again through hideRefreshing.
        this.swipeRefreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        this.swipeRefreshLayout.setRefreshing(false);
    }

    // Rebuilds a string from the encoded table, each byte derived from the previous one.
    private static String decodeString(short lengthSeed, byte valueSeed, int offsetSeed) {
        int index = offsetSeed * 25 + 4;
        int position = 0;
        // The output length is lengthSeed * 13 + 13; for example, a lengthSeed of 2 gives 39
        // bytes.
        int length = lengthSeed * 13 + 13;
        byte[] key = sEncodedData;
        int value = valueSeed * 32 + 65;
        byte[] data = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        boolean advance;
        // key is the non-null static table, so the else branch runs and the first byte is written
        // with advance false.
        if (key == null) {
            previous = index;
            delta = value;
            int counter = sCounterA + 47;
            sCounterB = counter % 128;
            if (counter % 2 == 0) {
                index++;
                value = previous + delta - 3;
                advance = false;
            } else {
                advance = true;
            }
        } else {
            advance = false;
        }
        while (true) {
            // Each later byte is the previous byte plus the table entry read on the last pass,
            // minus 3, with index moving one entry forward per byte. For example, with a first
            // byte of 65 and table entries 5 and 8, the bytes are 65, 67 and 72.
            if (advance) {
                index++;
                value = previous + delta - 3;
                int counter = sCounterA + 39;
                sCounterB = counter % 128;
            }
            data[position] = (byte) value;
            if (position == last) {
                // The high-byte constructor maps each byte to one char, so negative bytes become
                // chars 128 to 255.
                return new String(data, 0);
            }
            previous = value;
            position++;
            delta = key[index];
            advance = true;
        }
    }

    /**
     * Builds the intent that starts this activity with a result list attached under the decoded
     * extra key.
     */
    public static class IntentBuilder {
        private static int sCounterA = 0;
        private static int sCounterB = 1;
        /**
         * Its own table, separate from the outer one; this class's decodeString reads only this
         * copy.
         */
        private static final byte[] sEncodedData = {104, 126, -71, 43, 20, -8, 15, -32, 24, 3, 14, -41, 40, 13, -13, 15};
        private static int sKeyOffset = 244;
        private ArrayList<PeepDisco> peepDiscos;

        public IntentBuilder setPeepDiscos(ArrayList<PeepDisco> peepDiscos) {
            this.peepDiscos = peepDiscos;
            return this;
        }

        public Intent createIntent(Context c) {
            Intent intent = new Intent(c, PeepDiscoSearchActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of this activity
            // in the task is brought to the top and the activities above it are cleared.
            intent.setFlags(67108864);
            // With all-zero arguments decodeString yields 13 bytes, starting its deltas at table
            // index 4.
            intent.putParcelableArrayListExtra(decodeString((byte) 0, 0, (short) 0).intern(), this.peepDiscos);
            return intent;
        }

        // Rebuilds a string from the encoded table, each byte derived from the previous one.
        private static String decodeString(byte index, int offset, short offset2) {
            byte[] key = sEncodedData;
            int position = 0;
            int value = 97 - offset2 * 4;
            int keyIndex = index * 4 + 4;
            int length = 13 - offset * 3;
            byte[] data = new byte[length];
            int last = length - 1;
            int previous = 0;
            int delta = 0;
            boolean advance;

            if (key == null) {
                previous = last;
                delta = keyIndex;
                advance = true;
            } else {
                advance = false;
            }
            while (true) {
                if (advance) {
                    // Same step rule as the outer decodeString: previous byte plus the last delta
                    // read, minus 3.
                    value = previous + delta - 3;
                    keyIndex++;
                    int counter = sCounterA + 11;
                    sCounterB = counter % 128;
                }
                data[position] = (byte) value;
                // The comparison uses position before the increment, so the loop ends right after
                // the byte at index last is written.
                if (position++ == last) {
                    return new String(data, 0);
                }
                previous = value;
                delta = key[keyIndex];
                advance = true;
            }
        }
    }
}
