// Stands in for the messaging SDK: a stream member or mutation as it keeps it.
package unnamed;

public class Member {
    public Member(MemberSource source) {
    }
}
