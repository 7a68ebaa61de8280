/*
 * Mutable holder for a post attribute: an enabled flag, name, description and icon URL, with
 * unchecked getters and setters, so any field may be null.
 */
package unnamed;

public class PostMetadata extends ValueHolder {
    /**
     * Package-private, so code in this package can set the fields without the setters.
     */
    boolean enabled;
    String name;
    String description;
    String iconUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
