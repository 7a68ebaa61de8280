package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic of the contact form: its title, the category and tag sent with the feedback, and the
 * path a link can select it by.
 */
public class ContactItem {
    public String category;
    public String title;
    public String path;
    public String tag;

    public static List<String> toDisplayList(List<ContactItem> items) {
        List<String> titles = new ArrayList<>();
        for (ContactItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }
}
