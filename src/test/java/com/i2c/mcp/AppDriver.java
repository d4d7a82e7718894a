package com.i2c.mcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.CardServer;

/**
 * Runs the app the way a device would: the stand-in card server is started and the app pointed at
 * it (the cardserver.url setting), the launcher activity is taken from the manifest, and each
 * activity the app starts is created in turn. The main looper is run while the app's AsyncTasks
 * talk to the server on their background threads.
 */
public class AppDriver {
    public static final long TIMEOUT_MS = 30000;

    public final CardServer server;
    public Activity current;
    private ActivityController<? extends Activity> controller;

    public AppDriver() throws Exception {
        server = CardServer.fromDataFile();
        System.setProperty("cardserver.url", server.start());
    }

    public void stop() {
        server.stop();
        System.clearProperty("cardserver.url");
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    public Activity launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty())
            throw new AssertionError("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        main.setClassName(app.getPackageName(), name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        idle();
        return current;
    }

    /**
     * Turns the phone ("land" or "port"): the current activity, which names no configuration
     * change it handles itself, is recreated from the state it saved, as on a device.
     */
    public Activity turn(String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        current = controller.configurationChange().visible().get();
        idle();
        return current;
    }

    /** Runs the main looper until the condition holds or a dialog is up; fails on timeout. */
    public void runUntil(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what + "; screen shows: " + screenTexts());
    }

    /**
     * After sign-in: waits for the dashboard's first screen, which it shows once the new-message
     * count is in, then lets a couple of seconds pass as a cardholder would before tapping.
     */
    public void awaitFirstScreen() throws Exception {
        runUntil("the dashboard's first screen",
                () -> ((com.i2c.mobile.modules.dashboard.BaseDashboardActivity) current).getCurrentContentFragment() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the activity the current one started, if any; returns it (or null). */
    public Activity followStartedActivity() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null || next.getComponent() == null)
            return null;
        return start(next);
    }

    public boolean hasStartedActivity() {
        return shadowOf(current).peekNextStartedActivity() != null;
    }

    /** The dialog shown over the current activity, if any. */
    public Dialog showingDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && belongsToCurrent(d))
                found = d;
        return found;
    }

    private boolean belongsToCurrent(Dialog d) {
        if (d.getOwnerActivity() == current)
            return true;
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c == current)
                return true;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    /** The texts visible on screen: the activity's window, then a dialog shown over it. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<String>();
        if (current != null)
            collect(current.getWindow().getDecorView(), texts);
        Dialog d = showingDialog();
        if (d != null && d.getWindow() != null)
            collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0)
                out.add(t.toString().trim());
            else if (((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)
                out.add("[" + ((TextView) v).getHint() + "]");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Draws the activity's window (and a dialog over it) into a PNG. */
    public File savePng(String name) throws Exception {
        View decor = current.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0)
            throw new AssertionError("the window has not been laid out; screen shows: " + screenTexts());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = showingDialog();
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() > 0 && dv.getHeight() > 0) {
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps a view as a finger does: fails unless the window's own layout pass has drawn it with an
     * area inside the window (a view further down a scroll view or list is scrolled up first, as a
     * swipe would), then touches the window at the view's middle, so the view on top there takes the
     * touch; fails unless that is this view. Every tap in the job tests goes through here.
     */
    public void tap(View v) {
        drawn(v, "tap");
        View took = press(v);
        if (took != v)
            throw new AssertionError("a tap on " + describe(v) + " went to " + describe(took) + ", which lies on top there; screen shows: " + screenTexts());
    }

    /** Taps the row at a position of a list or grid with a finger; fails unless the row answers (the list's item click or the row's own). */
    public void tapRow(android.widget.AdapterView<?> list, int position) {
        View row = row(list, position);
        final boolean[] clicked = {false};
        final android.widget.AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
        final android.widget.AdapterView.OnItemClickListener wrapped = (parent, view, pos, id) -> {
            clicked[0] = true;
            listener.onItemClick(parent, view, pos, id);
        };
        if (listener != null)
            list.setOnItemClickListener(wrapped);
        // an expandable list answers its rows through its group and child click listeners
        android.widget.ExpandableListView.OnGroupClickListener group = null;
        android.widget.ExpandableListView.OnChildClickListener child = null;
        android.widget.ExpandableListView.OnGroupClickListener wrappedGroup = null;
        android.widget.ExpandableListView.OnChildClickListener wrappedChild = null;
        if (list instanceof android.widget.ExpandableListView) {
            android.widget.ExpandableListView expandable = (android.widget.ExpandableListView) list;
            group = (android.widget.ExpandableListView.OnGroupClickListener) field(expandable, "mOnGroupClickListener");
            child = (android.widget.ExpandableListView.OnChildClickListener) field(expandable, "mOnChildClickListener");
            final android.widget.ExpandableListView.OnGroupClickListener g = group;
            final android.widget.ExpandableListView.OnChildClickListener c = child;
            if (g != null)
                expandable.setOnGroupClickListener(wrappedGroup = (parent, view, groupPosition, id) -> {
                    clicked[0] = true;
                    return g.onGroupClick(parent, view, groupPosition, id);
                });
            if (c != null)
                expandable.setOnChildClickListener(wrappedChild = (parent, view, groupPosition, childPosition, id) -> {
                    clicked[0] = true;
                    return c.onChildClick(parent, view, groupPosition, childPosition, id);
                });
        }
        View took;
        try {
            took = press(row);
        } finally {
            // the app's own listeners back, unless the click set others
            if (listener != null && list.getOnItemClickListener() == wrapped)
                list.setOnItemClickListener(listener);
            if (group != null && field(list, "mOnGroupClickListener") == wrappedGroup)
                ((android.widget.ExpandableListView) list).setOnGroupClickListener(group);
            if (child != null && field(list, "mOnChildClickListener") == wrappedChild)
                ((android.widget.ExpandableListView) list).setOnChildClickListener(child);
        }
        if (!clicked[0] && took != row)
            throw new AssertionError("row " + position + " took no tap: the touch went to " + describe(took) + "; screen shows: " + screenTexts());
    }

    private static Object field(Object on, String name) {
        try {
            java.lang.reflect.Field f = android.widget.ExpandableListView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(on);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at a position of a list or grid as it is drawn (scrolled to); fails if it is not drawn. */
    public View row(android.widget.AdapterView<?> list, int position) {
        drawn(list, "see the rows of");
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            list.setSelection(position); // the list scrolled, as a swipe would
            settle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        if (row == null)
            throw new AssertionError("row " + position + " not drawn; screen shows: " + screenTexts());
        drawn(row, "tap row " + position + " of");
        return row;
    }

    /**
     * Touches a view as a finger does (down, then up at its middle, through the window); fails unless
     * it is drawn and the touch reaches it (the view on top there is it or lies inside it).
     */
    public void touch(View v) {
        drawn(v, "touch");
        View took = press(v);
        View top = took;
        if (took == null || isAncestor(took, v))
            top = viewAt(v.getRootView(), middle(v)[0], middle(v)[1]);
        if (top == null || !isAncestor(v, top))
            throw new AssertionError("a touch on " + describe(v) + " went to " + describe(top) + ", which lies on top there; screen shows: " + screenTexts());
    }

    /**
     * Gives the view's window a finger's touch at the view's middle: down, the frame, up, the frame.
     * Returns the view that took the touch (the end of the window's chain of touch targets).
     */
    private View press(View v) {
        View root = v.getRootView();
        float[] at = middle(v);
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
        View took = touchTarget(root);
        settle();
        long up = android.os.SystemClock.uptimeMillis();
        event = android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); // a list answers after its pressed state
        return took;
    }

    /** The middle of the view's drawn area, in its window's coordinates. */
    private static float[] middle(View v) {
        android.graphics.Rect area = new android.graphics.Rect();
        v.getGlobalVisibleRect(area);
        int[] origin = new int[2];
        v.getRootView().getLocationInWindow(origin);
        return new float[] {area.exactCenterX() + origin[0], area.exactCenterY() + origin[1]};
    }

    /** Follows the window's touch targets from the root to the view that took the down event (null if none did). */
    private static View touchTarget(View root) {
        View at = root, took = null;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (true) {
                Object target = at instanceof ViewGroup ? first.get(at) : null;
                if (target == null)
                    return at == root ? took : at;
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                at = (View) child.get(target);
                took = at;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The deepest shown view at a point of the window, the one drawn last on top. */
    private static View viewAt(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        android.graphics.Rect area = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(area) || !area.contains((int) x, (int) y))
            return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View inner = viewAt(((ViewGroup) v).getChildAt(i), x, y);
                if (inner != null)
                    return inner;
            }
        return v;
    }

    private static boolean isAncestor(View ancestor, View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent())
            if (p == ancestor)
                return true;
        return false;
    }

    /** Lets the window's next frame (its measure, layout and draw) run. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Fails unless the window's own layout pass has given the view a non-empty area inside its
     * window; a shown view outside its scroll view is first brought up, as a swipe would.
     */
    private void drawn(View v, String verb) {
        if (v == null)
            throw new AssertionError("nothing to " + verb + "; screen shows: " + screenTexts());
        // a cardholder waits while a dialog (the progress dialog of a request) covers the window
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (covered(v) && System.currentTimeMillis() < end) {
            idle();
            android.os.SystemClock.sleep(25);
        }
        settle();
        android.graphics.Rect area = new android.graphics.Rect();
        if (v.isShown() && !v.getGlobalVisibleRect(area) && v.getWidth() > 0 && v.getHeight() > 0) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle();
        }
        if (!v.isShown() || !v.getGlobalVisibleRect(area) || area.isEmpty())
            throw new AssertionError("not drawn on the window, so a cardholder can't " + verb + " it: " + describe(v) + "; screen shows: " + screenTexts());
        if (covered(v))
            throw new AssertionError("a dialog covers the window, so a cardholder can't " + verb + " " + describe(v) + "; screen shows: " + screenTexts());
        // the new-messages bar lies over the top of the screen for a while after sign-in; a cardholder who wants what lies under it waits for it to go
        for (int s = 0; s < 25 && inMessageBar(viewAt(v.getRootView(), middle(v)[0], middle(v)[1])) && !inMessageBar(v); s++)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static boolean inMessageBar(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent())
            if (((View) p).getId() != View.NO_ID && ((View) p).getId() == ((View) p).getResources().getIdentifier("newMessagesBar", "id", ((View) p).getContext().getPackageName()))
                return true;
        return false;
    }

    /**
     * Opens the dashboard's menu item with this task id as a cardholder does: taps the menu toggle
     * in the action bar (after Back, on a screen that shows Back in its place), then the item's row
     * in the menu that slides in (for an item in a submenu, its parent's row first, then its own).
     */
    public void openMenu(String taskId) throws Exception {
        com.i2c.mobile.modules.dashboard.BaseDashboardActivity dashboard = (com.i2c.mobile.modules.dashboard.BaseDashboardActivity) current;
        com.i2c.mobile.actionbar.view.ActionBarView bar = (com.i2c.mobile.actionbar.view.ActionBarView) dashboard.getActionbarCustomView();
        // a screen that shows Back where the toggle goes is left by its Back first
        for (int i = 0; i < 5 && !bar.getBtnToggle().isShown() && bar.getBtnBack().isShown(); i++) {
            tap(bar.getBtnBack());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        if (!dashboard.getSlidingMenu().isMenuShowing())
            tap(bar.getBtnToggle());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the menu slides in
        android.widget.AdapterView<?> list = dashboard.getMenu().getMenuListView();
        int row = menuRow(list, taskId, false);
        if (row < 0) {
            int parent = menuRow(list, taskId, true);
            if (parent < 0)
                throw new AssertionError(taskId + " not in the menu; it shows: " + screenTexts());
            tapRow(list, parent);
            row = menuRow(list, taskId, false);
        }
        Thread.sleep(1100); // the dashboard ignores a menu click within a second of the one before
        tapRow(list, row);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // the menu slides away
    }

    /** The position of the menu row with the task id (or, with parent, of the row whose submenu has it); -1 if none. */
    private static int menuRow(android.widget.AdapterView<?> list, String taskId, boolean parent) {
        for (int p = 0; p < list.getCount(); p++) {
            Object o = list.getItemAtPosition(p);
            if (!(o instanceof com.i2c.mobile.base.menu.DashboardMenuItem))
                continue;
            com.i2c.mobile.base.menu.DashboardMenuItem item = (com.i2c.mobile.base.menu.DashboardMenuItem) o;
            if (!parent && taskId.equals(item.getTaskId()))
                return p;
            if (parent && item.getSubMenus() != null)
                for (com.i2c.mobile.base.menu.DashboardMenuItem sub : item.getSubMenus())
                    if (taskId.equals(sub.getTaskId()))
                        return p;
        }
        return -1;
    }

    /** Answers the message shown over the screen with its OK button, as a cardholder does. */
    public void answerDialog() {
        Dialog d = showingDialog();
        if (d instanceof android.app.AlertDialog)
            tapDialogButton((android.app.AlertDialog) d, android.content.DialogInterface.BUTTON_POSITIVE);
        else
            tap(d == null ? null : d.findViewById(d.getContext().getResources().getIdentifier("btn_yes", "id", d.getContext().getPackageName())));
    }

    /** Taps one of an AlertDialog's buttons (DialogInterface.BUTTON_POSITIVE and the like). */
    public void tapDialogButton(android.app.AlertDialog dialog, int which) {
        tap(dialog.getButton(which));
    }

    private static String describe(View v) {
        if (v == null)
            return "nothing";
        String name = v.getClass().getSimpleName();
        try {
            if (v.getId() != View.NO_ID)
                name += " @" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        if (v instanceof TextView)
            name += " \"" + ((TextView) v).getText() + "\"";
        return name;
    }

    /** Whether a dialog shown over the current activity covers the view (one outside the dialog's window). */
    private boolean covered(View v) {
        Dialog over = showingDialog();
        return over != null && over.getWindow() != null && v.getRootView() != over.getWindow().getDecorView();
    }

    /** Ends the loading of each web page on the screen as the device's web engine does: the app's own client hears that it finished. */
    public void pagesLoaded() {
        List<View> webViews = new ArrayList<View>();
        collectWebViews(current.getWindow().getDecorView(), webViews);
        for (View w : webViews) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) w);
            if (web.getWebViewClient() != null)
                web.getWebViewClient().onPageFinished((android.webkit.WebView) w, web.getLastLoadedUrl());
        }
        idle();
    }

    private static void collectWebViews(View v, List<View> out) {
        if (v instanceof android.webkit.WebView)
            out.add(v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
    }

    public View viewById(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        return id == 0 ? null : current.findViewById(id);
    }

    /** From the launcher to the public dashboard, following the app's own start chain. */
    public Activity startToPublicDashboard() throws Exception {
        launch();
        while (!current.getClass().getSimpleName().equals("PublicDashBoard")) {
            // The terms screen waits for the cardholder to agree, as on a device.
            if (current.getClass().getSimpleName().equals("TermsAndConditionsActivity")) {
                System.out.println("Terms shown; agreeing: " + screenTexts());
                tap(viewById("btn_agree"));
            }
            runUntil("the next screen after " + current.getClass().getSimpleName(),
                    () -> hasStartedActivity() || showingDialog() != null);
            if (!hasStartedActivity())
                throw new AssertionError(current.getClass().getSimpleName() + " stopped with a dialog: " + screenTexts());
            followStartedActivity();
        }
        // A device without Google Play services shows the platform's notice; the cardholder answers OK.
        idle();
        if (showingDialog() instanceof android.app.AlertDialog && screenTexts().toString().contains("Google Play services"))
            tapDialogButton((android.app.AlertDialog) showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        return current;
    }
}
