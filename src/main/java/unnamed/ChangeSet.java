/*
 * Builds a sync change set from a CompoundStream by wrapping its stream as the owner and turning
 * each mutation into a Member in a set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ChangeSet {
    public SyncStream owner;
    public Set<Member> members;

    public ChangeSet() {
    }

    public ChangeSet(CompoundStream stream) {
        if (stream.stream != null) {
            owner = new SyncStream(stream.stream);
        }
        // Null mutations leave members null rather than an empty set, so callers of getMembers()
        // must check for null.
        if (stream.mutations != null) {
            members = new HashSet<>();
            for (MemberSource m : stream.mutations) {
                members.add(new Member(m));
            }
        }
    }

    public SyncStream getOwner() {
        return owner;
    }

    public Set<Member> getMembers() {
        return members;
    }
}
