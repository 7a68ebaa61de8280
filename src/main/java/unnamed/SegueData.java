package unnamed;

import java.io.Serializable;

/**
 * The texts of the client configuration: the title between verification and handle creation, the
 * reply hint and the compose hint. A text the configuration leaves out is null.
 */
public class SegueData implements Serializable {
    public final String title;
    public final String replyHint;
    public final String hint;

    public SegueData() {
        this.title = null;
        this.replyHint = null;
        this.hint = null;
    }

    public SegueData(UiStrings strings) {
        this.title = strings == null ? null : strings.getVerificationHandleSegueText(null);
        this.replyHint = strings == null ? null : strings.getReplyHint(null);
        this.hint = strings == null ? null : strings.getTextComposeHint(null);
    }
}
