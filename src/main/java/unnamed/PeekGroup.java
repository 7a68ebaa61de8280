/*
 * Builds an ordered map of display groups, each holding herds keyed by herd id. A default group
 * holding the user's own herds always comes first, followed by one group per category, except
 * categories of one particular type, which are left out. Each group is stored under the key from
 * buildKey, so groups with equal keys collapse into one entry. The active flag set on a group is
 * pushed down to each herd it holds at that moment.
 */
package unnamed;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class PeekGroup extends ValueHolder {

    private String name;
    private String title;
    private String subtitle;
    /**
     * Stays null until getHerds or putHerd creates it; insertion order is kept.
     */
    private LinkedHashMap<String, Herd> herds;
    private boolean visible;
    private boolean active;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        try {
            this.title = title;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public LinkedHashMap<String, Herd> getHerds() {
        // Creates an empty map on first call so callers never receive null; a map passed to
        // setHerds is returned as given.
        return this.herds == null?(this.herds = new LinkedHashMap()):this.herds;
    }

    public void setHerds(LinkedHashMap<String, Herd> herds) {
        try {
            this.herds = herds;
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        try {
            return this.name;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Only herds already in the map are updated; herds added later keep their own flag.
        Iterator<Herd> iterator = this.getHerds().values().iterator();

        while(iterator.hasNext()) {
            iterator.next().setActive(active);
        }

    }

    public void putHerd(String key, Herd herd) {
        if(this.herds == null) {
            this.herds = new LinkedHashMap();
        }

        // Putting an existing key replaces the herd but keeps its original position in the order.
        this.herds.put(key, herd);
    }

    public String buildKey() {
        // The name must be set first, or this comparison throws on null.
        if (this.name.equals(decodeString(71, 3, 3).intern())) {
            return this.name;
        }
        // Other groups use name, a separator and the title, so two categories with the same title
        // share one key and the later group replaces the earlier one.
        return this.name + decodeString(0, 2, 0).intern() + this.title;
    }

    public static LinkedHashMap<String, PeekGroup> indexGroups(HerdCategory[] categories) {
        LinkedHashMap<String, PeekGroup> groups = new LinkedHashMap<>();
        // Inserted before any category so it heads the map; with null categories the map holds
        // only this group.
        PeekGroup defaultGroup = createDefault();
        groups.put(defaultGroup.buildKey(), defaultGroup);
        if (categories != null) {
            for (HerdCategory category : categories) {
                PeekGroup group = new PeekGroup();
                group.setTitle(category.getName());
                group.setSubtitle(category.getDescription());
                group.setVisible(category.isTrackVisited(true));
                String type = category.getType(decodeString(69, 2, 5).intern());
                if (type.equals(decodeString(71, 0, 10).intern())) {
                    // such a category gets the default group's name and is left out of the map
                    group.setName(decodeString(71, 3, 3).intern());
                    continue;
                }

                // The same constant passed to getType above, so every kept category group shares
                // this name and their keys differ only by title.
                group.setName(decodeString(69, 2, 5).intern());
                Herd2[] categoryHerds = category.getHerds();
                if (categoryHerds != null) {
                    for (Herd2 item : categoryHerds) {
                        Herd herd = new Herd(item);
                        // Category herds are marked as not the user's own and tagged with their
                        // group's name.
                        herd.setMyHerd(false);
                        herd.setGroupName(group.getName());
                        group.putHerd(herd.getId(), herd);
                    }
                }
                groups.put(group.buildKey(), group);
            }
        }
        return groups;
    }

    private static PeekGroup createDefault() {
        PeekGroup group = new PeekGroup();
        // Needs the TeldaNex singleton to be available to read the title resource.
        group.setTitle(TeldaNex.getInstance().getString(R.string.peek_group_default_title));
        group.setSubtitle("");
        group.setName(decodeString(71, 3, 3).intern());
        group.setVisible(false);
        group.setHerds(MyPeeksTableHelper.getMyHerds());
        return group;
    }

    // Builds a string of lastIndex + 1 characters, each one the previous plus a table entry minus 6.
    private static String decodeString(int key, int digitLen, int lastIndex) {
        int length = lastIndex + 1;
        byte[] table = byteTable;
        // The start of reading in the table depends on digitLen, for example index 14 for digitLen
        // 2 and index 4 for digitLen 0.
        int tableIndex = digitLen * 5 + 4;
        int value = key + 46;
        int position = -1;
        byte[] buffer = new byte[length];
        int last = length - 1;

        if (table == null) {
            value = tableIndex + value - 6;
            tableIndex++;
        }
        while (true) {
            position++;
            buffer[position] = (byte) value;
            if (position == last) {
                // The hibyte of 0 maps each byte to a char with a zero high byte.
                return new String(buffer, 0);
            }
            // Each later byte consumes one table entry, so start plus lastIndex must stay within
            // the table's 22 entries.
            value = value + table[tableIndex] - 6;
            tableIndex++;
        }
    }

    /**
     * Read by decodeString: each entry, minus 6, is the step from one output byte to the next.
     */
    private static final byte[] byteTable = {70, 74, -6, 45, 4, -8, 19, -40,
                                        39, 7, 9, 11, -3, 5, 12, 0,
                                        7, -9, 14, 4, -8, 19
                                        };
}
