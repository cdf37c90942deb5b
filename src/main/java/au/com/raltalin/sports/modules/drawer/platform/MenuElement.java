/*
 * Builds the navigation drawer's tree of menu nodes from domain objects and tracks which nodes are
 * open. A Sport node gets one child per country, and each country gets its filtered active leagues
 * and, optionally, its active teams. Favourite groups get team and league leaves, social groups
 * nest recursively, and plain text gives a single leaf. Every descendant carries the rootId it was
 * built with. Expansion is per node, but collapsing clears it for the whole subtree, and
 * getExpandedCount uses that state to count visible rows. Parcelling keeps only the three int ids.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.raltalin.mobile.domain.model.sport.Country;
import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Sport;
import au.com.raltalin.mobile.domain.model.sport.Team;
import au.com.raltalin.sports.utils.SportsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuElement implements Parcelable {

    /**
     * getChildren hands out this same list, so updateChildren's clear-and-addAll is visible
     * through any reference obtained earlier.
     */
    private final List<MenuElement> children = new ArrayList<>();

    private String text;
    private int id;
    private Object item;

    private boolean expanded = false;

    /**
     * No constructor sets this, so it stays -1 until setParentId is called.
     */
    private int parentId = -1;
    private int icon;
    /**
     * Passed unchanged into every child constructor, so a whole subtree shares one rootId.
     */
    private int rootId;

    /**
     * Builds the full Sport subtree right away by recursing through the Country constructor, with
     * includeTeams passed down.
     */
    public MenuElement(int rootId, int id, String text, int icon, Sport sport, boolean includeTeams) {
        this.rootId = rootId;
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.item = sport;
        for(Country country : sport.getCountries()){
            children.add(new MenuElement(rootId, country, includeTeams));
        }
    }

    public MenuElement(int rootId, Country country, boolean includeTeams) {
        this.rootId = rootId;
        // The id is the hash of the country code, so rebuilding the tree for the same country
        // gives the same id.
        this.id = country.getCode().hashCode();
        this.text = country.getName();
        this.item = country;
        List<League> tournaments = country.getActiveLeagues();
        // A null or empty league list skips the filter call and adds no league children.
        if (tournaments != null && !tournaments.isEmpty()) {

            tournaments = SportsUtils.filterTournamentsForMenu(tournaments);
            for(League tournament : tournaments) {
                children.add(new MenuElement(rootId, tournament));
            }
        }
        // Leagues are added before teams, so a country's children list its leagues first.
        if (!includeTeams) return;
        List<Team> teams = country.getActiveTeams();
        if (teams != null && !teams.isEmpty()) {
            for(Team team : teams) {
                children.add(new MenuElement(rootId, team));
            }
        }
    }

    /**
     * League and team nodes are leaves with no children and icon 0.
     */
    public MenuElement(int rootId, League tournament) {
        this.rootId = rootId;
        this.id = tournament.getId();
        this.text = tournament.getName();
        this.item = tournament;
    }

    public MenuElement(int rootId, Team team) {
        this.rootId = rootId;
        this.text = team.getName();
        this.id = team.getId();
        this.item = team;
    }

    public MenuElement(int rootId, FavoriteGroup favoritesGroup) {
        this.rootId = rootId;
        this.item = favoritesGroup;
        this.id = favoritesGroup.getId();
        this.icon = favoritesGroup.getIcon();
        this.text = favoritesGroup.getText();
        // Fills children through the static helper, so each favourite becomes a leaf in the order
        // getFavorites returns.
        updateChildren(rootId, children, favoritesGroup.getFavorites());
    }

    /**
     * Appends one leaf per Team or League, keeping the order of items. Any other type throws
     * IllegalArgumentException, and leaves added before it stay in the list. A null entry throws
     * NullPointerException while the message is built.
     */
    public static void updateChildren(int rootId, List<MenuElement> parentElements, List<Object> items) {
        for (Object item : items) {
            if (item instanceof Team) {
                parentElements.add(new MenuElement(rootId, (Team) item));
            } else if (item instanceof League) {
                parentElements.add(new MenuElement(rootId, (League) item));
            } else {
                throw new IllegalArgumentException(item + " is "+item.getClass().getName()+" should be instance of Team or Tournament");
            }
        }
    }

    public MenuElement(int rootId, SocialGroup socialGroup) {
        this.rootId = rootId;
        this.item = socialGroup;
        this.id = socialGroup.getId();
        this.icon = socialGroup.getIcon();
        this.text = socialGroup.getText();
        // Recurses for nested groups; getItems gives an empty list when there are none, so the
        // recursion stops at groups with no items.
        for (SocialGroup net : socialGroup.getItems()) {
            children.add(new MenuElement(rootId, net));
        }
    }

    public MenuElement(int rootId, String text) {
        this.rootId = rootId;
        this.text = text;
        // The text serves as id source, label and item all at once.
        this.id = text.hashCode();
        this.item = text;
    }

    public List<MenuElement> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void updateChildren(List<MenuElement> children) {
        // Null is treated as empty, so the call just removes all children. The elements are copied
        // in rather than the list being kept.
        if (children == null) {
            children = Collections.emptyList();
        }
        this.children.clear();
        this.children.addAll(children);
    }

    public void setExpanded(boolean value) {
        expanded = value;
        // Collapsing cascades down, so when a node is reopened its descendants appear closed.
        // Expanding changes only this node.
        if (!value) {
            for(MenuElement child : children) {
                child.setExpanded(false);
            }
        }
    }

    public int getChildCount() {

        return children.size();
    }

    /**
     * Counts the rows shown below this node: each child is 1 plus its own count. For example, an
     * expanded node with two children, where the first is expanded with three closed children,
     * gives (3+1)+(0+1)=5. A closed node gives 0.
     */
    public int getExpandedCount() {
        int n = 0;
        if (expanded) {
            for(MenuElement child : children) {
                n = n + child.getExpandedCount() + 1;
            }
        }
        return n;
    }

    public boolean canExpand() {
        return getChildCount() > 0;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Object getItem() {
        return item;
    }

    public int getIcon() {
        return icon;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getRootId() {
        return rootId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only id, rootId and parentId are written, and in this order, which the Parcel
        // constructor must read back in the same sequence.
        out.writeInt(id);
        out.writeInt(rootId);
        out.writeInt(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuElement> CREATOR
            = new Creator<MenuElement>() {
        public MenuElement createFromParcel(Parcel in) {
            return new MenuElement(in);
        }

        public MenuElement[] newArray(int size) {
            return new MenuElement[size];
        }
    };

    /**
     * A restored element has null text and item, icon 0, no children and expanded false.
     */
    protected MenuElement(Parcel in) {
        id = in.readInt();
        rootId = in.readInt();
        parentId = in.readInt();
    }
}
