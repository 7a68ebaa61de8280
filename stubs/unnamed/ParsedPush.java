// Stands in for the messaging SDK: a parsed server response or push.
package unnamed;

import java.util.Collection;
import java.util.List;

public class ParsedPush {
    public Message3 getMessage() {
        return null;
    }

    public ChangeSet getChangeSet() {
        return null;
    }

    public List<SyncStream> streams() {
        return null;
    }

    public Collection getItems() {
        return null;
    }

    public Member getMember() {
        return null;
    }

    public SyncStream getAttributes() {
        return null;
    }
}
