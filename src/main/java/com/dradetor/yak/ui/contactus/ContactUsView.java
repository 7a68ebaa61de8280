/*
 * Renders the contact form in a scroll view and gives a presenter plain getters and setters for
 * its fields. When inflation finishes, it binds the child views, focuses the email field and makes
 * the link text clickable and linkified. It also attaches click and spinner listeners that are
 * built around this view and reach the presenter through the static getController. The link scheme
 * and a system service name are decoded from a byte table at run time.
 */
package com.dradetor.yak.ui.contactus;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetor.yak.R;

import java.util.List;

import unnamed.AppLogger;
import unnamed.AppStringUtils;
import unnamed.ContactItem;
import unnamed.ContactUsClickListener;
import unnamed.ContactUsItemSelectedListener;
import unnamed.SelectionListener;
import unnamed.SingleLineArrayAdapter;

public class ContactUsView extends ScrollView {
    private static final byte[] ENCODED_STRINGS = {115, 29, 79, -24, -1, -4, -1, -7, -27, 8, -14, 9, -18, 1, -17, 6,
            -8, -69, 69, -22, -4, -67, 69, -30, 4, -67, 65, -9, -12, -56};

    private SelectionListener controller;

    private LinearLayout linkContainer;
    private TextView linkText;
    private EditText emailField;
    private Spinner subjectSpinner;
    private EditText messageField;

    /**
     * The listener objects hold only this view and use this static accessor to reach the
     * presenter. It returns null until setController runs.
     */
    public static SelectionListener getController(ContactUsView view) {
        return view.controller;
    }

    public ContactUsView(Context context) {
        super(context);
    }

    public ContactUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactUsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setController(SelectionListener controller) {
        this.controller = controller;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation ends, so binding happens here rather than in the
        // constructors. setupLinks dereferences the bound fields and must follow bindViews.
        bindViews();
        setupLinks();
    }

    private void bindViews() {
        linkContainer = (LinearLayout) findViewById(R.id.link_container);
        linkText = (TextView) findViewById(R.id.cta_link);
        emailField = (EditText) findViewById(R.id.email_field);
        subjectSpinner = (Spinner) findViewById(R.id.topic_spinner);
        messageField = (EditText) findViewById(R.id.message_field);
    }

    private void setupLinks() {
        emailField.requestFocus();
        linkText.setLinksClickable(true);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        linkContainer.setOnClickListener(clickListener);
        subjectSpinner.setOnItemSelectedListener(itemSelectedListener);
        byte seed = ENCODED_STRINGS[13];
        byte next = (byte) (seed - 1);
        // Linkify prepends this scheme to matched web URLs that lack it. Here seed is passed as
        // indexKey and seed - 1 as both valueKey and lengthKey.
        Linkify.addLinks(linkText, Patterns.WEB_URL, decode(seed, next, next).intern());
    }

    @SuppressWarnings("unchecked")
    public void setSubjects(List<ContactItem> items) {
        SingleLineArrayAdapter adapter = new SingleLineArrayAdapter(getContext(), R.layout.item_spinner, ContactItem.toDisplayList(items));
        // Closed rows use item_spinner, while the open list uses the platform's simple dropdown
        // row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
        // Start with no subject selected
        subjectSpinner.setSelection(AdapterView.INVALID_POSITION);
    }

    public void selectSubject(int position) {
        subjectSpinner.setSelection(position);
    }

    public void setMessageHint(String messageHint) {
        messageField.setHint(messageHint);
    }

    public String getEmail() {
        return emailField.getText().toString();
    }

    public String getMessage() {
        return messageField.getText().toString();
    }

    public void showToast(String text) {
        // The toast is centered horizontally and placed 160 dp, converted to pixels, below the top
        // edge rather than at the default position.
        int toastOffset = AppStringUtils.dpToPx(160);
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, toastOffset);
        toast.show();
    }

    public void hideKeyboard() {
        messageField.clearFocus();
        try {
            // The keys are shifted against setupLinks: indexKey is one lower, so reading starts 11
            // entries earlier, and lengthKey is one higher, so the result is 4 bytes shorter.
            byte seed = (byte) (ENCODED_STRINGS[13] - 1);
            byte next = ENCODED_STRINGS[13];
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(decode(seed, next, next).intern());
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            // Any failure, including a null service, is logged at info level and swallowed, so the
            // caller continues.
            AppLogger.logInfo(getClass().getSimpleName(), e, e.getMessage());
        }
    }

    // Decodes an obfuscated string constant from ENCODED_STRINGS
    private static String decode(short indexKey, int valueKey, byte lengthKey) {
        // Values grow linearly with the keys: an indexKey of 1 starts at entry 15, a lengthKey of
        // 1 gives 12 bytes, and each valueKey step raises the first byte by 6. A length below 1
        // makes the first write throw.
        int index = indexKey * 11 + 4;
        int length = 16 - lengthKey * 4;
        int value = valueKey * 6 + 99;
        byte[] out = new byte[length];
        int i = 0;
        while (true) {
            out[i] = (byte) value;
            if (++i == length) {
                return new String(out, 0);
            }
            // Each byte adds one table entry plus 6 to the previous value, and only the low 8 bits
            // are stored.
            value = value + ENCODED_STRINGS[index++] + 6;
        }
    }

    /**
     * Field initializers run in the constructor, before inflation calls onFinishInflate, so
     * setupLinks sees both listeners.
     */
    private final AdapterView.OnItemSelectedListener itemSelectedListener = new ContactUsItemSelectedListener(this);
    private final View.OnClickListener clickListener = new ContactUsClickListener(this);
}
