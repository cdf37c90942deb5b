/*
 * Holds the id, label, icon int and optional nested entries of one social menu entry.
 * MenuElement's SocialGroup constructor walks getItems recursively to build the menu subtree.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import java.util.Collections;
import java.util.List;

public class SocialGroup {

    private int icon;
    private String text;
    private int id;
    private List<SocialGroup> items;

    public SocialGroup(int id, String text, int icon) {
        this(id, text, icon, null);
    }

    public SocialGroup(int id, String text, int icon, List<SocialGroup> items) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.items = items;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public List<SocialGroup> getItems() {
        // A null list becomes the immutable empty list, so callers can iterate without a null
        // check but cannot add to the result.
        if (items != null) {
            return items;
        }
        return Collections.emptyList();
    }
}
