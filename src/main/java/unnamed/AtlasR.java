package unnamed;

/**
 * The conversation list's attribute set, under the name YYConversationsRecyclerView reads it by.
 */
public final class AtlasR {

	public static final class styleable {
		public static final int[] AtlasConversationsRecyclerView = R.styleable.AtlasConversationsRecyclerView;
	}
}
