package com.welmelio.womenalia.wall;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welmelio.womenalia.AppTestCase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.fragment.HoyWomenaliaFragment;
import com.welmelio.womenalia.fragment.WallFragment;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.view.MyListView;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the wall tests share: reaching rows of the app's lists, leaving and coming back, asking the server. */
abstract class WallTestBase extends AppTestCase {

    /**
     * Each test is a new run of the app: the lists' last replies, which the sections keep in
     * static fields as their two-hour cache, start empty as in a new process.
     */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(WallFragment.class, "mData", null);
        ReflectionHelpers.setStaticField(HoyWomenaliaFragment.class, "mData", null);
    }

    /** The pull-to-refresh list of the section shown in the main screen... */
    static MyListView pullable(Activity main) {
        View root = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        return (MyListView) root.findViewById(R.id.list);
    }

    /** ...and the list inside it. */
    static ListView list(Activity main) {
        return pullable(main).getRefreshableView();
    }

    static ListAdapter rows(ListView l) {
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the list holds n rows of data. */
    static ListView await(ListView l, int n) {
        idleUntil(() -> l.getAdapter() != null && rows(l).getCount() == n);
        return l;
    }

    /** Scrolls to the last row, which loads the next pages, until the list holds n rows. */
    static ListView more(ListView l, int n) {
        idleUntil(() -> {
            row(l, rows(l).getCount() - 1);
            return rows(l).getCount() == n;
        });
        return l;
    }

    /** Scrolls the list to data row i, as a user does, and returns its view. */
    static View row(ListView l, int i) {
        int p = i + l.getHeaderViewsCount();
        idleUntil(() -> {
            l.setSelection(p);
            idle(100);
            return p >= l.getFirstVisiblePosition() && p <= l.getLastVisiblePosition();
        });
        return l.getChildAt(p - l.getFirstVisiblePosition());
    }

    /** Opens the toolbar search, types the text and submits it with the keyboard's search key. */
    static void search(Activity main, String text) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        EditText field = (EditText) ((ViewGroup) MainNewActivity.searchView.getChildAt(0)).getChildAt(0);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The first post listed, or null while the list is empty. */
    static Post top(ListView l) {
        return rows(l).getCount() == 0 ? null : (Post) rows(l).getItem(0);
    }

    /** The data row of the post with that id, or -1. */
    static int index(ListView l, int idPost) {
        for (int i = 0; i < rows(l).getCount(); i++) if (((Post) rows(l).getItem(i)).getIdPost() == idPost) return i;
        return -1;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity leaves the screen for another one, as Android pauses and stops it... */
    static void away(Activity a) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop", from(boolean.class, false), from(String.class, "away"));
    }

    /** ...and comes back to it. */
    static void back(Activity a) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performRestart", from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume", from(boolean.class, false), from(String.class, "back"));
        idle(300);
    }

    /** The activity the app asked for last, without starting it. */
    static Intent started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The list of the dialog showing last, or null. */
    static ListView dialogList() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (ListView) d.findViewById(R.id.list) : null;
    }

    /** Clicks a button of the dialog shown last. */
    static void dialogClick(int id) {
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle(300);
    }

}
