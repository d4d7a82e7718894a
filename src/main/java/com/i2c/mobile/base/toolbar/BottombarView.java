/*
 * Builds a bottom navigation bar from a DashboardConfig. setConfigurations stores the config and
 * calls configureView, which rebuilds a one-pixel border and a horizontal row of buttons, one per
 * leading menu item, up to getMaxItemsToShowInBottomBar. Items beyond that limit sit behind a More
 * button that opens them in a Popover-backed PopupMenu, and bar items with children open their
 * children the same way. Bar button clicks go to the item's own listener or else to the config's
 * listener. onMenuClicked dismisses the popup, dispatches the selection and then highlights the
 * matching bar button through setItemSelected.
 */
package com.i2c.mobile.base.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.dashboard.DashboardConfig;
import com.i2c.mobile.base.dashboard.DashboardView;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.thirdparty.quickaction.Popover;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.base.util.UIUtil;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottombarView extends LinearLayout  implements IOnMenuClickListener, View.OnClickListener
{

    /**
     * Set only through setConfigurations, which ignores null; every build step and click path
     * reads this same object.
     */
    private DashboardConfig configurations;
    private LinearLayout bottomBar;
    /**
     * Assigned only when the menus overflow the bar limit; setItemSelected and unSelectAllItems
     * skip it while it is null.
     */
    private View btnMore;
    /**
     * Bar buttons in menu order, one per shown item; stays null until the first configureView that
     * has menus.
     */
    private Button[] itemsInToolbar;
    /**
     * The popup currently open, if any; showSubMenu dismisses it before replacing it.
     */
    private PopupMenu popupMenu;

    public BottombarView(Context context)
    {
        super(context);
    }

    public BottombarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a child to the row followed by a 2-pixel divider in the separator color, so every
     * button, More included, is trailed by a divider. A weight of -1 means no weight: bar buttons
     * pass width 0 and weight 1 so they share the row equally, while More passes -1 and keeps its
     * wrapped width.
     */
    private void addButton(View button, int width, int height, float weight) {
        if(weight == -1) {
            bottomBar.addView(button, new LinearLayout.LayoutParams(width, height));
        } else {
            bottomBar.addView(button, new LinearLayout.LayoutParams(width, height, weight));
        }
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.separator));
        bottomBar.addView(view);
    }

    /**
     * Rebuilds everything from configurations, so it may only run after configurations is set, as
     * setConfigurations ensures.
     */
    private void configureView() {

        // A later call replaces the line and bar added by the previous one.
        removeAllViews();
        // With no menus the bar is hidden and nothing is built, so itemsInToolbar and btnMore keep
        // whatever a previous build left.
        if(configurations.getMenus() == null || configurations.getMenus().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setOrientation(VERTICAL);
        // A configured height of 0 means wrap content; the inner row below then wraps as well
        // instead of filling the bar.
        if (configurations.getBottomBarHeight() == 0) { //Wrap content
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, configurations.getBottomBarHeight()));
        }
        setGravity(Gravity.TOP);


        //Add line on top of bottombar
        FrameLayout line = new FrameLayout(getContext());
        line.setBackgroundColor(configurations.getBorderColor());
        // One-pixel-high line in the border color, placed above the button row because it is added
        // first in this vertical layout.
        addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));


        bottomBar = new LinearLayout(getContext());
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, configurations.getBottomBarHeight() == 0 ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        bottomBar.setOrientation(HORIZONTAL);
        bottomBar.setBackgroundColor(configurations.getBackgroundColor());
        setBackgroundColor(configurations.getBackgroundColor());
        bottomBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(bottomBar);

        // Starts as a copy of all menus; each item placed on the bar is removed below, leaving
        // only the overflow for the More popup. The More click listener captures this list.
        List<DashboardMenuItem> moreItems = new ArrayList<DashboardMenuItem>();

        List menus = configurations.getMenus();

        moreItems.addAll(menus);

        // Example: a limit of 4 with 6 menus gives 4 buttons and leaves 2 items in moreItems; with
        // 3 menus it gives 3 buttons and an empty moreItems.
        itemsInToolbar = new Button[Math.min(configurations.getMaxItemsToShowInBottomBar(), menus.size())];
        for(int i = 0; i < itemsInToolbar.length; i++) {
            DashboardMenuItem item = (DashboardMenuItem) menus.get(i);
            // The configured button layout must have a Button as its root, or this cast throws.
            Button button = (Button) LayoutInflater.from(getContext()).inflate(configurations.getBottomBarButtonResId(), null);
            button.setBackgroundResource(configurations.getBottomBarButtonBackgroundResId());
            button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            button.setText(item.getMenuName());

            //Change button image resource
            if(BaseApplication.getMenuIconResIdForTaskId(item.getTaskId()) != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, updateImage(BaseApplication.getContext().getResources().getDrawable(BaseApplication.getMenuIconResIdForTaskId(item.getTaskId()))), null, null);
            }
            // The tag carries the menu item so onClick can get it back from the clicked view.
            button.setTag(item);
            button.setOnClickListener(this);
            itemsInToolbar[i] = button;
            addButton(button, 0, LayoutParams.MATCH_PARENT, 1);
            // List.remove by equality drops the first matching entry, which is this item because
            // moreItems keeps the menu order and earlier items are already gone.
            moreItems.remove(item);
        }

        // Continuing the example, 6 > 4 adds More; with exactly 4 menus no More button is created.
        if (menus.size() > configurations.getMaxItemsToShowInBottomBar()) {
            btnMore = LayoutInflater.from(getContext()).inflate(configurations.getMoreButtonResId(), null);
            // A Button root gets the image as its top drawable, tinted with its own text color. An
            // ImageButton root gets it tinted with the configured more-button color, and any other
            // root gets no image.
            if (btnMore instanceof Button) {
                Button btn = (Button) btnMore;
                btn.setCompoundDrawablesWithIntrinsicBounds(0, configurations.getMoreButtonImageresId(), 0, 0);
                // If reading or tinting the top drawable throws, the untinted image stays and the
                // gravity change is skipped.
                try {
                    Drawable image = btn.getCompoundDrawables()[1];
                    btn.setCompoundDrawablesWithIntrinsicBounds(null, BitmapUtil.changeDrawableColor(getContext(), image, btn.getCurrentTextColor()), null, null);
                    btn.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } catch (Exception e) {
                    // keep the uncolored image
                }

            } else if (btnMore instanceof ImageButton) {
                ((ImageButton) btnMore).setImageResource(configurations.getMoreButtonImageresId());
                Drawable image = ((ImageButton) btnMore).getDrawable();
                Drawable newImage = BitmapUtil.changeDrawableColor(getContext(), image,configurations.getMoreButtonImageColor());
                ((ImageButton) btnMore).setImageDrawable(newImage);
            }

            addButton(btnMore, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, -1);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens only the overflow items, not the full menu list.
                    showSubMenu(view, moreItems, configurations);
                }
            });
        }

    }

    /**
     * Tints with the configured icon color unless that color is Integer.MAX_VALUE, which means no
     * tint, then scales when an icon size is set. Scaling casts to BitmapDrawable, so the drawable
     * reaching that step must be one. Example: a size of (48, 48) turns a 96x96 bitmap into a
     * filtered 48x48 one.
     */
    private Drawable updateImage(Drawable image) {
        if (configurations.getMenuIconColor() != Integer.MAX_VALUE) {
            image = BitmapUtil.changeDrawableColor(getContext(), image, configurations.getMenuIconColor());
        }
        if (configurations.getMenuIconSize() != null) { //Resize icon size
            Point size = configurations.getMenuIconSize();
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, size.x, size.y, true);
            image = new BitmapDrawable(getResources(), newBitmap);
        }
        return image;
    }

    public DashboardConfig getConfigurations() {
        return configurations;
    }

    /**
     * Handles bar buttons. An item with children opens them in a popup anchored on the button;
     * otherwise the item's own listener wins over the config's, and either one gets a null clicked
     * item, position 0 and id 0.
     */
    @Override
    public void onClick(View view)
    {
        DashboardMenuItem item = (DashboardMenuItem) view.getTag();
        if(item.getChildItemList() != null && item.getChildItemList().size() > 0) {
            showSubMenu(view, item.getChildItemList(), configurations);
        }else {
            if(item != null && item.getListener() != null) {
                item.getListener().onMenuClicked(item, null, view, 0, 0);
            } else if(configurations != null) {
                configurations.getListener().onMenuClicked(item, null, view, 0, 0);
            }
        }
    }

    /**
     * Handles a popup selection: the popup is dismissed before dispatching, the clicked item's
     * listener wins over the config's, and the parent menu is then marked selected on the bar.
     */
    @Override
    public void onMenuClicked(DashboardMenuItem parentMenu, DashboardMenuItem clickedItem, View view, int position, long id)
    {

        if(popupMenu != null) {
            popupMenu.dismiss();
        }
        if(clickedItem != null && clickedItem.getListener() != null) {
            clickedItem.getListener().onMenuClicked(parentMenu, clickedItem, view, position, id);
        } else if(configurations != null) {
            configurations.getListener().onMenuClicked(parentMenu, clickedItem, view, position, id);
        }
        setItemSelected(parentMenu);

    }

    /**
     * A null config is ignored and the current bar stays as it is; any other value rebuilds the
     * view immediately.
     */
    public void setConfigurations(DashboardConfig configurations)
    {
        if(configurations == null) return;
        this.configurations = configurations;
        configureView();
    }

    /**
     * Set selected item in the bottom bar; the more button is selected when no bar button matches.
     */
    public void setItemSelected(DashboardMenuItem selectedItem) {
        if(selectedItem == null) return;
        boolean selected = false;
        for(Button root: itemsInToolbar) {
            // Matching compares button text with the menu name, ignoring case, so every bar button
            // carrying that name is selected.
            if(root.getText().toString().equalsIgnoreCase(selectedItem.getMenuName())) {
                root.setSelected(true);
                selected = true;
            }else {
                root.setSelected(false);
            }
        }
        if (btnMore == null) {
            return;
        }
        if(!selected) {
            btnMore.setSelected(true);
        } else {
            btnMore.setSelected(false);
        }

    }

    /**
     * Dismisses any open popup, then writes the sub-items into the given config as its menus so
     * the popup's DashboardView lists them. The bar passes its own config here, so that config's
     * menu list is replaced by the sub-items.
     */
    protected void showSubMenu(View view, List<?> subItems, DashboardConfig configurations) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        configurations.setMenus(subItems);
        popupMenu = new PopupMenu(getContext(), configurations, this);
        popupMenu.show(view);
    }

    /**
     * Clears the selection on every bar button and on More if it exists; itemsInToolbar must
     * already be built.
     */
    public void unSelectAllItems() {
        for(Button root: itemsInToolbar) {
            root.setSelected(false);
        }
        if (btnMore != null) {
            btnMore.setSelected(false);
        }

    }

    /**
     * Wraps a DashboardView that lists the config's menus inside a Popover; each show builds a new
     * Popover, and dismiss closes the latest one.
     */
    private class PopupMenu  {

        private DashboardView dashboardMenu;
        private Context context;
        private IOnMenuClickListener onMenuClickListener;
        private Popover popupWindow;

        private DashboardConfig configurations;

        /**
         * Width is the item width. Height is the smaller of the screen height less three item
         * heights (or less 100 pixels when item height is not positive) and item height times menu
         * count. Example: screen height 1920, item height 120 and 5 menus give min(1560, 600) =
         * 600.
         */
        public PopupMenu(Context context, IOnMenuClickListener clickListener, DashboardConfig configurations) {
            this.context = context;
            this.onMenuClickListener = clickListener;
            dashboardMenu = new DashboardView(context);
            this.configurations = configurations;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            // Starts transparent and is replaced by the config's background color when a config is
            // present.
            dashboardMenu.setBackgroundColor( context.getResources().getColor(android.R.color.transparent));
            dashboardMenu.setLayoutParams(new LinearLayout.LayoutParams(configurations.getMenuItemWidth(), Math.min(size.y - (configurations.getMenuItemHeight() > 0 ? (configurations.getMenuItemHeight() * 3) : 100), configurations.getMenuItemHeight() * configurations.getMenus().size() ) ));
            if (this.configurations != null) {

                dashboardMenu.setBackgroundColor(this.configurations.getBackgroundColor());
            }


        }

        /**
         * The constructor the bar uses. It hands the config to the DashboardView but sets no
         * layout params, so the height rule of the other two constructors does not apply here.
         */
        public PopupMenu(Context context, DashboardConfig configurations, IOnMenuClickListener clickListener) {
            this.context = context;
            this.onMenuClickListener = clickListener;
            this.configurations = configurations;
            dashboardMenu = new DashboardView(context);
            dashboardMenu.setConfigurations(configurations);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            dashboardMenu.setBackgroundColor( context.getResources().getColor(android.R.color.transparent));
            if (this.configurations != null) {

                dashboardMenu.setBackgroundColor(this.configurations.getBackgroundColor());
            }

        }

        /**
         * Takes its click listener from the config and applies the same size rule as the first
         * constructor.
         */
        public PopupMenu(Context context, DashboardConfig configurations) {
            this.context = context;
            this.onMenuClickListener = configurations.getListener();
            dashboardMenu = new DashboardView(context);
            dashboardMenu.setConfigurations(configurations);

            this.configurations = configurations;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            dashboardMenu.setBackgroundColor( context.getResources().getColor(android.R.color.transparent));
            dashboardMenu.setLayoutParams(new LinearLayout.LayoutParams(configurations.getMenuItemWidth(), Math.min(size.y - (configurations.getMenuItemHeight() > 0 ? (configurations.getMenuItemHeight() * 3) : 100), configurations.getMenuItemHeight() * configurations.getMenus().size() ) ));
            if (configurations != null) {

                dashboardMenu.setBackgroundColor(configurations.getBackgroundColor());
            }

        }

        /**
         * Does nothing if show has not run yet.
         */
        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        /**
         * Builds a new Popover on every call, with the border color as its background, the
         * configured arrow visibility and a 15 dp vertical offset from the anchor; only the latest
         * one is kept for dismiss.
         */
        public void show (View view) {
            popupWindow = new Popover(context, dashboardMenu);
            popupWindow.setBackground(configurations.getBorderColor());
            popupWindow.setArrowVisibility(configurations.isShowMenuLeftArrow());

            popupWindow.show(view, 0, (int) UIUtil.dipToPixels(context, 15));
        }


        /**
         * Shows the popup horizontally centered on screen, just above the anchor.
         *
         * @param quickAction the window to show
         * @param card        the content shown in the popup, measured to place it
         * @param anchor      the view that you want to display the menu relative to
         */
        public void showLikeQuickAction(PopupWindow quickAction, View card, View anchor, WindowManager windowManager, int offsetX, int offsetY) {
            //anchor should have location on screen
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            //rectangle of the location
            Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                    + anchor.getHeight());


            card.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int rootWidth = card.getMeasuredWidth();
            int rootHeight = card.getMeasuredHeight();

            //screen info
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;

            //window coordinates
            int yPos = anchorRect.top - rootHeight;

            //display on center
            int xPos = (screenWidth - rootWidth) / 2;

            // Before these offsets the window sits centered on the screen with its bottom at the
            // anchor's top. Example: screen width 1080, a 600x400 card and an anchor top of 1700
            // give x = 240 and y = 1300.
            xPos += offsetX;
            yPos += offsetY;

            quickAction.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        }
    }
}
