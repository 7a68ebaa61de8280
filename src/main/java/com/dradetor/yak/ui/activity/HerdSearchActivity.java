package com.dradetor.yak.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.FeedItemAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.Analytics;
import unnamed.ClearTextTouchListener;
import unnamed.EndpointConfig2;
import unnamed.HerdSearchCallbacks;
import unnamed.HerdSearchHost;
import unnamed.HerdSearchItemClickListener;
import unnamed.LocationGeocoder;
import unnamed.Positioned;
import unnamed.YakListCallback;
import unnamed.YakkerLocationTracker;

/**
 * Finds a place to add as a herd: a place name typed or picked in the search field is geocoded, a
 * tap on the map picks the point under the finger and names it, and either way the yaks posted
 * there are listed below the map. The add action stores the place as one of the user's herds and
 * closes with result 1.
 */
public class HerdSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final float DEFAULT_ZOOM = 13.0f;

    @Inject
    public Analytics mAnalytics;

    @Inject
    public EndpointConfig2 mMendel;

    @Inject
    public ProfileManager mProfileManager;

    private AutoCompleteTextView mSearchView;
    private ArrayAdapter<String> mSearchAdapter;
    private LocationGeocoder mSearchController;
    private HerdSearchCallbacks mGeocodeListener;
    private GoogleMap mMap;
    private float mZoom = DEFAULT_ZOOM;
    private YakkerLocation mLocation;
    private ArrayList<Positioned> mYaks = new ArrayList<>();
    private FeedItemAdapter mYakAdapter;
    private ProgressBar mProgress;
    private boolean mErrorShown;
    private boolean mLoading;

    public static void fetchYaks(HerdSearchActivity activity, YakkerLocation location) {
        activity.mProgress.setVisibility(View.VISIBLE);
        activity.setLoading(true);
        activity.getNetworkBridge().createNearbyRequest(location).enqueue(new YakListCallback(activity));
    }

    public static YakkerLocation getLocation(HerdSearchActivity activity) {
        return activity.mLocation;
    }

    public static void setLocation(HerdSearchActivity activity, YakkerLocation location) {
        activity.mLocation = location;
    }

    public static GoogleMap getMap(HerdSearchActivity activity) {
        return activity.mMap;
    }

    public static void setZoom(HerdSearchActivity activity, float zoom) {
        activity.mZoom = zoom;
    }

    public static ArrayAdapter<String> getSearchAdapter(HerdSearchActivity activity) {
        return activity.mSearchAdapter;
    }

    public static LocationGeocoder getSearchController(HerdSearchActivity activity) {
        return activity.mSearchController;
    }

    public static HerdSearchCallbacks getGeocodeListener(HerdSearchActivity activity) {
        return activity.mGeocodeListener;
    }

    public static EditText getSearchField(HerdSearchActivity activity) {
        return activity.mSearchView;
    }

    public static AutoCompleteTextView getSearchView(HerdSearchActivity activity) {
        return activity.mSearchView;
    }

    public static ArrayList<Positioned> getYaks(HerdSearchActivity activity) {
        return activity.mYaks;
    }

    public static void setYaks(HerdSearchActivity activity, ArrayList<Positioned> yaks) {
        activity.mYaks = yaks;
    }

    /**
     * The answer for the place is in: the spinner goes and the list shows the yaks found there.
     */
    public static void hideProgress(HerdSearchActivity activity) {
        activity.mProgress.setVisibility(View.GONE);
        activity.mYakAdapter.setData(new ArrayList<>(activity.mYaks));
        activity.mYakAdapter.notifyDataSetChanged();
    }

    public static boolean isErrorShown(HerdSearchActivity activity) {
        return activity.mErrorShown;
    }

    public static void setErrorShown(HerdSearchActivity activity, boolean shown) {
        activity.mErrorShown = shown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herd_search);
        getSession().inject(this);
        setToolbarTitle(getString(R.string.add_herd));

        mSearchController = new LocationGeocoder();
        mGeocodeListener = new HerdSearchCallbacks(this);
        mProgress = (ProgressBar) findViewById(R.id.herd_search_progress);

        mSearchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        mSearchView = (AutoCompleteTextView) findViewById(R.id.herd_search_field);
        mSearchView.setAdapter(mSearchAdapter);
        mSearchView.setOnItemClickListener(new HerdSearchItemClickListener(this));
        mSearchView.setOnEditorActionListener(this);
        // The clear icon is the field's right-hand compound drawable.
        Drawable clearIcon = mSearchView.getCompoundDrawables()[2];
        if (clearIcon != null) {
            mSearchView.setOnTouchListener(new ClearTextTouchListener(this, clearIcon));
        }

        RecyclerView yakList = (RecyclerView) findViewById(R.id.herd_search_yaks);
        yakList.setLayoutManager(new LinearLayoutManager(this));
        mYakAdapter = new FeedItemAdapter(this);
        yakList.setAdapter(mYakAdapter);

        mMap = new GoogleMap(findViewById(R.id.herd_search_map));
        new HerdSearchHost(this).onMapReady(mMap);

        // The search starts where the user is.
        mLocation = new YakkerLocation(YakkerLocationTracker.getInstance().resolveLocation());
        onLocationFound(mLocation);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String query = view.getText().toString().trim();
        if (query.isEmpty()) {
            return true;
        }
        hideKeyboard();
        if (mSearchAdapter.getPosition(query) < 0) {
            mSearchAdapter.add(query);
        }
        mSearchController.geocodeAddress(query, this, mGeocodeListener);
        return true;
    }

    /**
     * A place was found for the search: the map moves there and its yaks are fetched.
     */
    public void onLocationFound(YakkerLocation location) {
        mMap.moveCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), mZoom));
        fetchYaks(this, location);
    }

    /**
     * A point was tapped on the map: it is named after the place the geocoder finds there.
     */
    public void onLocationSet(YakkerLocation location) {
        mSearchController.geocodeLocation(location, this, mGeocodeListener);
    }

    /**
     * While the yaks of a place are loading, the place can't be added.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addherd, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.addherd).setEnabled(!mLoading && mLocation != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addherd) {
            HerdManager.getInstance().addLocationHerd(mLocation, true);
            setResult(1);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
