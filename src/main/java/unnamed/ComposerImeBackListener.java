package unnamed;

import com.dradetor.yak.layer.YYMessageComposer;
import com.dradetor.yak.layer.YYMessageComposerChatEditText;

/**
 * Closing the keyboard with the back key also closes the composer's attachment popup.
 */
public class ComposerImeBackListener implements YYMessageComposerChatEditText.OnEditTextImeBackListener {
    final YYMessageComposer composer;

    public ComposerImeBackListener(YYMessageComposer composer) {
        this.composer = composer;
    }

    @Override
    public void onImeBack(YYMessageComposerChatEditText editText, String text) {
        composer.dismissAttachPopup();
    }
}
