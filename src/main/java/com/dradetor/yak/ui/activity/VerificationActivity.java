/*
 * Runs a two-page ViewPager with a single submit button. On page 0 the button sends the chosen
 * country and number to start an SMS verification, and on page 1 it submits the typed code.
 * mSession carries the run's state: the number, the token from the start call, and any code passed
 * in. The start call's callback fills the session before it turns the page. The extras written by
 * IntentBuilder set the intro text, whether back is blocked, a preset code and the first flag. The
 * static helpers expose private fields and steps to the listener and runnables built with this
 * activity.
 */
package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.view.LoadingButton;

import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Response;

import unnamed.Analytics;
import unnamed.CountryRepository;
import unnamed.EndpointConfig2;
import unnamed.FocusRunnable;
import unnamed.ParsedData;
import unnamed.PrefsStore;
import unnamed.ResponseCallback;
import unnamed.SendVerificationRunnable;
import unnamed.SetTextRunnable;
import unnamed.VerificationPageChangeListener;
import unnamed.VerificationResult;
import unnamed.VerificationSession;

/**
 * Phone verification on two pages: the number (and its country) a code is sent to, then the
 * code. A verified user leaves with RESULT_OK.
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * IntentBuilder writes the extras under these keys, and onCreate, isRequired and isRecovery
     * read them back, so both sides stay in step.
     */
    private static final String EXTRA_TEXT = "verification_text";
    private static final String EXTRA_REQUIRED = "verification_required";
    private static final String EXTRA_CODE = "verification_code";
    private static final String EXTRA_FIRST = "verification_first";
    /**
     * The delivery type is the first argument of the start-verification request, and sendCode only
     * ever asks for this one.
     */
    private static final String TYPE_SMS = "sms";

    @Inject
    public Analytics mAnalytics;
    @Inject
    public EndpointConfig2 mMendel;

    /**
     * Created with the activity and never replaced, so every static getter hands out this same
     * object and its number, token and code last as long as this instance.
     */
    private final VerificationSession mSession = new VerificationSession();
    private CountryRepository mCountries;
    private TextView mMessageView;
    private ViewPager mViewPager;
    private View mPhoneIndicator;
    private View mCodeIndicator;
    private Spinner mCountrySpinner;
    private EditText mNumberField;
    private TextView mCodeLabel;
    private EditText mCodeField;
    private LoadingButton mSubmitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSession().inject(this);
        setContentView(R.layout.activity_verification);
        setToolbarTitle(R.string.verify_phone_title);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is hidden only for a required verification, which matches onBackPressed
        // ignoring back in that case.
        if (actionBar != null && isRequired()) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        mMessageView = (TextView) findViewById(R.id.verification_message);
        mPhoneIndicator = findViewById(R.id.verification_indicator_phone);
        mCodeIndicator = findViewById(R.id.verification_indicator_code);
        mSubmitButton = (LoadingButton) findViewById(R.id.verification_submit);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Each page is inflated once with attachToRoot false, so only the adapter below decides
        // when it joins the pager.
        final View phonePage = getLayoutInflater().inflate(R.layout.verification_page_phone, mViewPager, false);
        final View codePage = getLayoutInflater().inflate(R.layout.verification_page_code, mViewPager, false);
        // These views are looked up on the inflated pages because the pages are not yet in the
        // activity's hierarchy, where findViewById would not find them.
        mCountrySpinner = (Spinner) phonePage.findViewById(R.id.verification_country);
        mNumberField = (EditText) phonePage.findViewById(R.id.verification_number);
        mCodeLabel = (TextView) codePage.findViewById(R.id.verification_code_label);
        mCodeField = (EditText) codePage.findViewById(R.id.verification_code);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Position 0 is the phone page and 1 the code page; onClick, updatePageIndicator
                // and the send callback all rely on these indexes.
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same inflated view is handed out for a position each time, and destroyItem
                // only detaches it, so typed text survives paging away and back.
                View page = position == 0 ? phonePage : codePage;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object returned by instantiateItem is the page view itself, so identity
                // is enough.
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(new VerificationPageChangeListener(this));

        mCountries = new CountryRepository(this);
        // The adapter lists getDisplayNames in order, so a spinner position is also the index that
        // sendCode passes to getCountry.
        ArrayAdapter<String> countries = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                mCountries.getDisplayNames());
        countries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(countries);
        mSubmitButton.setOnClickListener(this);
        // Sets the start-page alphas (phone 1.0, code 0.3) before any page change has fired.
        updatePageIndicator(this);

        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            // Posted to the view's queue, so the text is set after onCreate returns rather than
            // during it.
            mMessageView.post(new SetTextRunnable(this, text));
        }
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            // A preset code is kept in the session rather than typed into the field here, and
            // FocusRunnable is posted to run after onCreate.
            mSession.verificationCode = code;
            mViewPager.post(new FocusRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        // The current item picks the action: 0 sends the SMS, and any other item submits the code.
        if (mViewPager.getCurrentItem() == 0) {
            sendCode();
        } else {
            submitCode();
        }
    }

    @Override
    public void onBackPressed() {
        // A required verification can't be left.
        if (isRequired()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isRequired() {
        // A missing extra counts as not required, so by default the screen can be left.
        return getIntent().getBooleanExtra(EXTRA_REQUIRED, false);
    }

    private void sendCode() {
        // country.name becomes a Locale region for getISO3Country, so "US" turns into "USA". That
        // call throws MissingResourceException for a region with no three-letter code.
        final ParsedData country = mCountries.getCountry(mCountrySpinner.getSelectedItemPosition());
        final String number = mNumberField.getText().toString().trim();
        // The button is disabled and the progress dialog shown before enqueueing, so another tap
        // can't start a second request while this one is pending.
        showWaiting();
        getNetworkBridge().createStartVerificationRequest(TYPE_SMS, country.label, number,
                new Locale("", country.name).getISO3Country(), Locale.getDefault().toString())
                .enqueue(new ResponseCallback<VerificationResult>() {
                    @Override
                    public void onSuccess(Response call, VerificationResult result) {
                        hideProgress();
                        resetSubmitButton();
                        // A nonzero getError(0) or a null token counts as failure. The button was
                        // already reset above, and the pager stays on page 0.
                        if (result.getError(0) != 0 || result.getToken() == null) {
                            showMessageDialog(getString(R.string.generic_error_title),
                                    getString(R.string.verification_error_generic), false);
                            return;
                        }
                        // Both values are stored before paging, so anything reacting to the page
                        // change already sees them. The number is the label directly followed by
                        // the trimmed input, with no separator.
                        mSession.number = country.label + number;
                        mSession.token = result.getToken();
                        mViewPager.setCurrentItem(1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        hideProgress();
                        // Only the progress dialog and button are reset; the session keeps
                        // whatever it held before.
                        showNetworkError(VerificationActivity.this);
                    }
                });
    }

    private void submitCode() {
        showWaiting();
        // run() is called directly, so the runnable runs on this thread without being posted.
        new SendVerificationRunnable(this, mCodeField.getText().toString().trim(),
                getString(R.string.verify_code_title)).run();
    }

    private void showWaiting() {
        mSubmitButton.setEnabled(false);
        mSubmitButton.setLoading(true);
        showProgressDialog(null, getString(R.string.verification_sending));
    }

    private void resetSubmitButton() {
        mSubmitButton.setEnabled(true);
        mSubmitButton.setLoading(false);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void prepareSecondPage() {
        // Without a stored number, the label keeps its layout text.
        if (mSession.number != null) {
            mCodeLabel.setText(getString(R.string.verification_code_sent, mSession.number));
        }
    }

    /**
     * These static helpers take the activity as an argument and give code outside this class its
     * private fields and steps.
     */
    public static void showFirstPage(VerificationActivity activity) {
        activity.mNumberField.requestFocus();
    }

    public static void showSecondPage(VerificationActivity activity) {
        activity.mCodeField.requestFocus();
    }

    public static void updatePageIndicator(VerificationActivity activity) {
        // The current page's dot is at full opacity and the other at 0.3.
        boolean first = activity.mViewPager.getCurrentItem() == 0;
        activity.mPhoneIndicator.setAlpha(first ? 1.0f : 0.3f);
        activity.mCodeIndicator.setAlpha(first ? 0.3f : 1.0f);
    }

    public static void prepareCodeEntry(VerificationActivity activity) {
        activity.mViewPager.setCurrentItem(1);
    }

    public static void clearCodeFields(VerificationActivity activity) {
        activity.mCodeField.getText().clear();
    }

    public static void showErrorForCode(VerificationActivity activity, int code) {
        activity.resetSubmitButton();
        // Only code 1 maps to INVALID_CODE and gets its own message. Any other code, for example
        // 5, becomes OTHER and shows the generic text.
        int message = VerificationErrorType.fromCode(code) == VerificationErrorType.INVALID_CODE
                ? R.string.verification_error_invalid_code : R.string.verification_error_generic;
        activity.showMessageDialog(activity.getString(R.string.generic_error_title), activity.getString(message), false);
    }

    public static void showNetworkError(VerificationActivity activity) {
        activity.resetSubmitButton();
        activity.showMessageDialog(activity.getString(R.string.generic_error_title),
                activity.getString(R.string.connection_failed), false);
    }

    public static boolean isRecovery(VerificationActivity activity) {
        // This reads the flag set by withFirstFlag and defaults to false.
        return activity.getIntent().getBooleanExtra(EXTRA_FIRST, false);
    }

    public static PrefsStore getDelegate(VerificationActivity activity) {
        return activity.mYakkerPrefs;
    }

    public static VerificationSession getSession(VerificationActivity activity) {
        return activity.mSession;
    }

    public static VerificationSession getPhoneInput(VerificationActivity activity) {
        return activity.mSession;
    }

    public static String getVerificationExtra(VerificationActivity activity) {
        // The token stays null until a start call succeeds in sendCode.
        return activity.mSession.token;
    }

    public static EditText getCodeField(VerificationActivity activity) {
        return activity.mCodeField;
    }

    public static EditText getFocusTarget(VerificationActivity activity) {
        return activity.mCodeField;
    }

    public static TextView getTextField(VerificationActivity activity) {
        return activity.mMessageView;
    }

    public static LoadingButton getSubmitButton(VerificationActivity activity) {
        return activity.mSubmitButton;
    }

    public static ViewPager getViewPager(VerificationActivity activity) {
        return activity.mViewPager;
    }

    /**
     * The error codes the verify call answers with.
     */
    public enum VerificationErrorType {
        INVALID_CODE(1),
        OTHER(-1);

        private final int code;

        VerificationErrorType(int code) {
            this.code = code;
        }

        /**
         * A linear scan over the constants. An unknown code, or -1 itself, yields OTHER, so the
         * result is never null.
         */
        public static VerificationErrorType fromCode(int code) {
            for (VerificationErrorType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    public static class IntentBuilder {
        /**
         * Each setter overwrites any earlier value under its key, and build copies the extras into
         * a new Intent every time it is called.
         */
        private final Bundle mExtras = new Bundle();

        /**
         * The text shown above the pages: why the user is asked to verify.
         */
        public IntentBuilder withText(String text) {
            mExtras.putString(EXTRA_TEXT, text);
            return this;
        }

        /**
         * A required verification has no way back.
         */
        public IntentBuilder setRequired(boolean required) {
            mExtras.putBoolean(EXTRA_REQUIRED, required);
            return this;
        }

        /**
         * A code that arrived by link; it is filled in on the code page.
         */
        public IntentBuilder setCode(String code) {
            mExtras.putString(EXTRA_CODE, code);
            return this;
        }

        /**
         * Set when the verification is the first step of creating a handle.
         */
        public IntentBuilder withFirstFlag(boolean first) {
            mExtras.putBoolean(EXTRA_FIRST, first);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, VerificationActivity.class).putExtras(mExtras);
        }
    }
}
