/*
 * Checks a typed handle against length and character-mix limits, strips characters that are
 * neither letters nor digits, and sends network requests through the activity's bridge. reset
 * sends an availability check and dismiss sends the update; each stops and clears the input when
 * the current text is invalid. The results arrive in separate callback classes that read this
 * presenter's fields.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

public class HandleCreationPresenter extends ActivityBoundTask<HandleInputView> implements HandleCreationControl {
    /**
     * Keys are char codes and the stored 1 only marks that the char is present; shared by every
     * instance.
     */
    private static final SparseArray<Integer> letters = new SparseArray<>();
    private static final SparseArray<Integer> digits;
    String input = "";
    /**
     * With these defaults only the symbol limit matters: any char that is not a letter or digit
     * makes the mix invalid.
     */
    int minLength = 3;
    int maxLength = 20;
    int minLetters = 0;
    int minDigits = 0;
    int maxSymbols = 0;
    Analytics store = Analytics.getInstance();
    String handle;

    public HandleCreationPresenter(HandleCreationActivity activity, HandleInputView view) {
        super(activity, view);
        // The shared tables are refilled on every construction; put on an existing key just
        // replaces it, so repeats do no harm.
        for (char i = 'a'; i <= 'z'; i = (char) (i + 1)) {
            HandleCreationPresenter.letters.put(i, 1);
        }
        for (char i = 'A'; i <= 'Z'; i = (char) (i + 1)) {
            HandleCreationPresenter.letters.put(i, 1);
        }
        for (char i = '0'; i <= '9'; i = (char) (i + 1)) {
            HandleCreationPresenter.digits.put(i, 1);
        }
        this.getObject().setHandleInputLimit(maxLength);
    }

    public void setTrackedHandle(String handle) {
        this.handle = handle;
    }

    @Override
    public void setHandle(String handle) {
        this.input = handle;
        // Null is stored as "", so later length and char scans never see null.
        if (this.input == null) {
            this.input = "";
        }
        if (this.isInputValid()) {
            this.getObject().showSaving();
        } else {
            this.getObject().showEmpty();
        }
        // Filtering runs only while no symbols are allowed; e.g. "ab-1" becomes "ab1" and is sent
        // to the view.
        if (this.input.length() > 0 && this.maxSymbols <= 0) {
            final StringBuilder result = new StringBuilder();
            for (char c : this.input.toCharArray()) {
                if (this.isAllowedChar(c)) {
                    result.append(c);
                }
            }
            final String newInput = result.toString();
            // The view gets new text only when a char was removed, so clean input is never
            // rewritten.
            if (!this.input.equals(newInput)) {
                this.getObject().setHandleText(newInput);
            }
        }
    }

    @Override
    public String getHandle() {
        return this.input;
    }

    private boolean isInputValid() {
        return this.isLengthValid() && this.hasRequiredMix();
    }

    private boolean isLengthValid() {
        final int length = this.input.length();
        return length >= this.minLength && length <= this.maxLength;
    }

    final int getValidationState() {
        int ret = this.isLengthValid() ? 1 : 0;
        // A failed mix gives 2 whatever the length; otherwise 1 for a valid length, 0 otherwise.
        // E.g. "ab" (2 chars, under 3) gives 0.
        return this.hasRequiredMix() ? ret : 2;
    }

    private boolean hasRequiredMix() {
        int lettersCount = 0;
        int digitsCount = 0;
        int symbolCount = 0;
        for (char c : this.input.toCharArray()) {
            if (this.isLetter(c)) {
                ++lettersCount;
            } else if (this.isDigit(c)) {
                ++digitsCount;
            } else {
                ++symbolCount;
            }
        }
        // Chars are counted in one pass; e.g. "abc_1" has 3 letters, 1 digit and 1 symbol, so it
        // fails while maxSymbols is 0.
        return lettersCount >= this.minLetters && digitsCount >= this.minDigits && symbolCount <= this.maxSymbols;
    }

    private boolean isAllowedChar(final char c) {
        return this.isLetter(c) || this.isDigit(c);
    }

    private boolean isLetter(final char c) {
        return HandleCreationPresenter.letters.get(c) != null;
    }

    private boolean isDigit(final char c) {
        return HandleCreationPresenter.digits.get(c) != null;
    }

    @Override
    public void reset() {
        if (!this.isInputValid()) {
            this.getObject().clearInput();
            return;
        }
        this.getObject().hideLoading();
        NicknameAvailabilityRequest checkNicknameCall = this.getNetworkBridge().createNicknameAvailabilityRequest(this.input, SettingsFacade.getStringSetting());
        // The call is given a minimum duration of 1500 before its result is delivered.
        checkNicknameCall.setMinDuration(1500L);
        checkNicknameCall.enqueue(new HandleCheckCallback(this));
    }

    @Override
    public boolean isValid() {
        // Always reports false, whatever the input.
        return false;
    }

    @Override
    public void dismiss() {
        if (!this.isInputValid()) {
            this.getObject().clearInput();
            return;
        }
        this.getObject().hideSaving();
        UpdateNicknameRequest setNicknameCall = this.getNetworkBridge().createUpdateNicknameRequest(this.input, SettingsFacade.getStringSetting());
        setNicknameCall.setMinDuration(1500L);
        setNicknameCall.enqueue(new HandleSubmitCallback(this));
    }

    protected Listeners getManager() {
        return Listeners.getInstance((Context) this.getActivity());
    }

    @Override
    public void refresh() {
        // Listeners are restored first, then the activity restarts with its own intent.
        this.getManager().restore(this.getActivity());
        BaseActivity activity = this.getActivity();
        activity.restart(activity.getIntent());
    }

    /**
     * The dialog that tells of a claimed handle was closed: the flow goes on as after any save.
     */
    public void handleDialogResult() {
        this.refresh();
    }

    public void checkHandleAvailability() {
        // Requests the handle policy; the result goes to SettingsLoadCallback with this presenter.
        this.getNetworkBridge().createNicknamePolicyRequest(SettingsFacade.getStringSetting()).enqueue(new SettingsLoadCallback(this));
    }

    static {
        // Runs when the class loads, after the letters initializer, so both tables exist before
        // any constructor fills them.
        digits = new SparseArray<>();
    }
}
