package unnamed;

/**
 * A pager adapter that gives its tabs an icon and a title.
 */
public interface TabProvider {

    int getPageIconResId(int position);

    int getPageTitleResId(int position);
}
