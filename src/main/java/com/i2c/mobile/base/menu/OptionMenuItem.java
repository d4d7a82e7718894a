/*
 * Lightweight option-menu entry holding an id, an icon resource, a name, a show-as-action flag and
 * a click listener, with setters that return this for chaining. Unset ints read as 0, and the name
 * and listener read as null.
 */
package com.i2c.mobile.base.menu;

public class OptionMenuItem {
    private int id, menuIconResource, showAsActionFlag;
    private OptionMenuItemClickedListener listener;
    private String menuName;

    public int getId() {
        return id;
    }

    public OptionMenuItemClickedListener getListener() {
        return listener;
    }

    public int getMenuIconResource() {
        return menuIconResource;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getShowAsActionFlag() {
        return showAsActionFlag;
    }

    public OptionMenuItem setId(int id) {
        this.id = id;
        return this;
    }

    public OptionMenuItem setListener(OptionMenuItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public OptionMenuItem setMenuIconResource(int menuIconResource) {
        this.menuIconResource = menuIconResource;
        return this;
    }

    public OptionMenuItem setMenuName(String menuName) {
        this.menuName = menuName;
        return this;
    }

    public OptionMenuItem setShowAsActionFlag(int showAsActionFlag) {
        this.showAsActionFlag = showAsActionFlag;
        return this;
    }

    /**
     * The callback receives the clicked item itself, so one listener can serve several items by
     * checking getId.
     */
    public interface OptionMenuItemClickedListener {
        void onOptionMenuItemClicked(OptionMenuItem item);
    }
}
