/*
 * Holds one tab's title, its unselected and selected icon resource ids and a badge count that
 * BottomTabView reads when it draws the tab.
 */
package app.ui.bottomtab;

public class TabItemData {

    public String title;

    public int unselectedIconRes;

    public int selectedIconRes;

    /**
     * Starts at 0, which BottomTabView shows as a hidden badge; setBadgeCount only stores the
     * value, so call refreshBadge on the view after changing it.
     */
    public int badgeCount;

    public TabItemData(String title, int unselectedIconRes, int selectedIconRes) {
        this.title = title;
        this.unselectedIconRes = unselectedIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }
}
