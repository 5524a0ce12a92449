/*
 * Robolectric tests that sign in (or enter as a guest) and drive the app's drawer into the job
 * offers, blog, experts and guide sections, then check what each list holds. They cover paging
 * when the list is scrolled to its end, pull-to-refresh, search and filters, and that tapping a
 * row opens the web view at an address under BASE. Every helper looks its views up again on each
 * call and shares no state between tests. Because UI actions only queue work on the paused main
 * looper, each action is followed by idle() or a polling wait before anything is asserted.
 */
package com.welmelio.womenalia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.AppTestCase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.BlogsActivity;
import com.welmelio.womenalia.activity.DetalleJobActivity;
import com.welmelio.womenalia.activity.ExpertsActivity;
import com.welmelio.womenalia.activity.LoginActivity;
import com.welmelio.womenalia.activity.WebviewActivity;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.Expert;
import com.welmelio.womenalia.model.Guia;
import com.welmelio.womenalia.model.Job;
import com.welmelio.womenalia.model.ObjetoFilter;
import com.welmelio.womenalia.model.PostBlog;
import com.welmelio.womenalia.view.MyListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs, blog, experts and guide, driven from the app's start against the replacement server. */
public class ContentTest extends AppTestCase {
    /**
     * Prefix of every address assertWeb expects; the web view's "url" extra must equal BASE plus
     * the given path.
     */
    private static final String BASE = "http://localhost:9020";
    /**
     * Drawer rows, passed to open() as both the position and the id of the item click.
     */
    private static final int BLOG = 5, JOBS = 6, EXPERTS = 7, GUIDE = 8;

    private static void idle() {
        // Runs the tasks already due on the main looper, so posted UI work and delivered responses
        // take effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the drawer's menu. */
    private static void open(Activity main, int row) {
        // Assumes the drawer's menu is the second child (index 1) of the drawer layout.
        ListView drawer = (ListView) ((ViewGroup) main.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.list);
        drawer.performItemClick(null, row, row);
        idle();
    }

    private static MyListView list(Activity a) {
        View frame = a.findViewById(R.id.content_frame);
        // Activities without a content_frame are searched from their decor view, so the same
        // helper works on screens started by next().
        return (MyListView) (frame != null ? frame : a.getWindow().getDecorView()).findViewById(R.id.list);
    }

    /** The names of the items the list's adapter holds (a guide row gives its titles joined). */
    private static List<String> names(Activity a) {
        ListAdapter ad = list(a).getRefreshableView().getAdapter();
        // Unwrapping drops header and footer rows, so the count is of data items only; an unset
        // adapter yields an empty list.
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(name(ad.getItem(i)));
        return out;
    }

    private static String name(Object o) {
        if (o instanceof Job) return ((Job) o).getTitulo();
        if (o instanceof PostBlog) return ((PostBlog) o).getTitulo();
        if (o instanceof Expert) return ((Expert) o).getNombre();
        // Anything that is not an offer, post or expert is cast to a list of guides, since one
        // guide row holds several; titles "A" and "B" give "A|B|", with a trailing bar.
        StringBuilder sb = new StringBuilder();
        for (Guia g : (List<Guia>) o) sb.append(g.getTitulo()).append('|');
        return sb.toString();
    }

    private static void awaitCount(Activity a, int n) {
        // The condition re-reads the adapter on every poll, so it sees items appended or replaced
        // by later responses.
        idleUntil(() -> names(a).size() == n);
    }

    /** Scrolls the list to its end, as a user's fling, and lets the page that it asks for land. */
    private static void scrollToEnd(Activity a) {
        ListView lv = list(a).getRefreshableView();
        // Twenty scrolls of a full list height each, to get past a whole page before idling lets
        // the next page's request land.
        for (int i = 0; i < 20; i++) lv.scrollListBy(lv.getHeight());
        idle();
    }

    /** Taps the row of the list whose item has that name. */
    private static void tapRow(Activity a, String name) {
        ListView lv = list(a).getRefreshableView();
        // Positions here include headers and footers, whose items may be null; those are skipped
        // before name() would try to cast them.
        for (int p = 0; p < lv.getCount(); p++)
            if (lv.getItemAtPosition(p) != null && name.equals(name(lv.getItemAtPosition(p)))) {
                lv.performItemClick(null, p, lv.getItemIdAtPosition(p));
                idle();
                return;
            }
        throw new AssertionError("no row " + name);
    }

    /** Scrolls to the end until the "more" footer shows, then taps it. */
    private static void tapMore(Activity a) {
        ListView lv = list(a).getRefreshableView();
        idleUntil(() -> {
            scrollToEnd(a);
            // Scrolling is repeated on each poll because the footer view can only be found once it
            // is laid out among the list's visible children.
            return lv.findViewById(R.id.w_btn_more) != null;
        });
        lv.findViewById(R.id.w_btn_more).performClick();
        idle();
    }

    /** Brings up the web page that {@code from} opens and checks its address. */
    private static void assertWeb(Activity from, String url) {
        // Peeking leaves the intent queued, so next(from) can still start that screen afterwards.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BASE + url, intent.getStringExtra("url"));
        next(from);
    }

    /** The row of the list showing that text in its view with that id. */
    private static View row(Activity a, int id, String text) {
        ListView lv = list(a).getRefreshableView();
        // Only laid-out children are searched, so the wanted row must already be on screen.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return lv.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Picks, in the filter dialog showing, the entry with that id. */
    private static void pick(String id) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int p = 0; p < lv.getCount(); p++)
            if (((ObjetoFilter) lv.getItemAtPosition(p)).id().equals(id)) {
                lv.performItemClick(null, p, p);
                idle();
                return;
            }
        throw new AssertionError("no entry " + id);
    }

    private static String text(Activity a, int id) {
        TextView v = (TextView) a.findViewById(id);
        // Hidden views (GONE or INVISIBLE) give null, which lets a detail check tell a hidden
        // field from an empty one.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    private static void search(Activity main, String query) {
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar);
        // Expanding the search action first is needed so the search view's nested text field
        // exists; it is reached as the first child of the first child.
        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.search_view)).getChildAt(0)).getChildAt(0);
        field.setText(query);
        // Sends the keyboard's search action, which submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    public void jobOffers() {
        Activity main = signIn("ana@example.com", "1234");
        open(main, JOBS);
        // The first page holds 8 offers; row index 2 must fill every text field.
        awaitCount(main, 8);
        View row = list(main).getRefreshableView().getChildAt(2);
        for (int id : new int[] {R.id.job_title, R.id.job_empresa, R.id.job_desc, R.id.job_exp, R.id.job_place, R.id.job_date})
            assertFalse(((TextView) row.findViewById(id)).getText().toString().isEmpty());

        search(main, "en");
        // Searching "en" drops one offer; scrolling then adds one more result, giving 9.
        idleUntil(() -> !names(main).contains("Analista financiera"));
        scrollToEnd(main);
        awaitCount(main, 9);
        assertFalse(names(main).contains("Técnica de selección"));

        // A pull clears the search and reloads the first page: 8 offers again, and scrolling then
        // reaches 11 (8 + 3).
        pull(list(main));
        idleUntil(() -> names(main).contains("Analista financiera"));
        assertEquals(8, names(main).size());
        scrollToEnd(main);
        awaitCount(main, 11);

        tapRow(main, "Analista financiera");
        assertWeb(main, "/web/oferta/2");
        tapMore(main);
        assertWeb(main, "/web/empleo");
        // Leaving the section and coming back reloads it from the first page.
        open(main, BLOG);
        open(main, JOBS);
        awaitCount(main, 8);
        assertEquals("Responsable de marketing digital", names(main).get(0));
    }

    @Test
    public void jobDetail() {
        Activity main = signIn("ana@example.com", "1234");
        open(main, JOBS);
        awaitCount(main, 8);
        Bundle extras = new Bundle();
        // The offer taken from row 2 travels to the detail screen as a serializable extra under
        // "extraJob".
        extras.putSerializable("extraJob", (Job) list(main).getRefreshableView().getItemAtPosition(2));
        FlowController.startActivity(main, FlowController.Activities.detalle_job, false, extras, false);
        DetalleJobActivity detail = next(main);
        // The detail fills its fields after its own load, so the wait is on the title becoming
        // non-empty.
        idleUntil(() -> !((TextView) detail.findViewById(R.id.job_title)).getText().toString().isEmpty());

        assertEquals("Responsable de marketing digital", text(detail, R.id.job_title));
        assertEquals(Arrays.asList("Lumen Consultores", "Madrid", "3 años", "Marketing", "40.000 €", "Indefinido", "Estrategia, SEO y campañas."),
                Arrays.asList(text(detail, R.id.job_empresa), text(detail, R.id.job_place), text(detail, R.id.dj_experience),
                        text(detail, R.id.dj_cat), text(detail, R.id.dj_salary), text(detail, R.id.dj_type), text(detail, R.id.short_desc)));
        // For this offer, the expiry, long-description and company-description blocks are all
        // hidden.
        for (int id : new int[] {R.id.lin_expires, R.id.lin_long, R.id.lin_desc_company})
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        // The map's first child holds one view per marker; the single marker's text carries the
        // offer's latitude.
        ViewGroup markers = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.map)).getChildAt(0);
        assertEquals(1, markers.getChildCount());
        assertTrue(((TextView) markers.getChildAt(0)).getText().toString().contains("40.4168"));
    }

    @Test
    public void latestBlogPosts() {
        Activity main = signIn("ana@example.com", "1234");
        open(main, BLOG);
        awaitCount(main, 8);
        scrollToEnd(main);
        awaitCount(main, 10);
        pull(list(main));
        awaitCount(main, 8);
        tapRow(main, "Ahorro: la regla del 50/30/20");
        assertWeb(main, "/web/blog/ahorro");
        tapMore(main);
        assertWeb(main, "/web/blog");
    }

    @Test
    public void blogsGrid() {
        Activity main = signIn("ana@example.com", "1234");
        FlowController.startActivity(main, FlowController.Activities.blogs, false, null, false);
        BlogsActivity blogs = next(main);
        AdapterView<?> grid = (AdapterView<?>) blogs.findViewById(R.id.gridview);
        // The grid fills asynchronously; the wait ends only once the adapter is set and three
        // cells are laid out.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping the cell at position 1 shows a toast reading "1".
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void experts() {
        Activity main = signIn("ana@example.com", "1234");
        open(main, EXPERTS);
        // Area "1" has to be chosen before spec "102"; the search then opens the results in a new
        // activity.
        click(main, R.id.bt_area);
        pick("1");
        click(main, R.id.bt_spec);
        pick("102");
        click(main, R.id.find_exp);
        ExpertsActivity experts = next(main);
        awaitCount(experts, 2);
        assertEquals(Arrays.asList("Silvia Prieto", "Noelia Sanz"), names(experts));
        pull(list(experts));
        // A refresh of a filtered search must end and return the same two experts in the same
        // order.
        idleUntil(() -> !list(experts).isRefreshing());
        assertEquals(Arrays.asList("Silvia Prieto", "Noelia Sanz"), names(experts));
        tapRow(experts, "Noelia Sanz");
        assertWeb(experts, "/web/experto/noelia-sanz");
        // The send button inside a row opens that expert's page, just as tapping the row does.
        row(experts, R.id.expert_name, "Silvia Prieto").findViewById(R.id.expert_send).performClick();
        assertWeb(experts, "/web/experto/silvia-prieto");
    }

    @Test
    public void guide() {
        Activity main = guest();
        open(main, GUIDE);
        awaitCount(main, 4);
        scrollToEnd(main);
        awaitCount(main, 5);
        // Five distinct names after paging means no guide row was appended twice.
        assertEquals(5, new java.util.HashSet<>(names(main)).size());
        pull(list(main));
        awaitCount(main, 4);
        // The second half of a guide row opens the second guide it holds, not the first.
        row(main, R.id.title_guide1, "Escuela de Negocios Centro").findViewById(R.id.lin_guide2).performClick();
        assertWeb(main, "/web/guia/pequenos-pasos");
        tapMore(main);
        assertWeb(main, "/web/guia");
    }

    /** Waits until every row shown has its image, in the view with that id, loaded. */
    private static void awaitImages(Activity a, int id) {
        ListView lv = list(a).getRefreshableView();
        idleUntil(() -> {
            for (int i = 0; i < lv.getChildCount(); i++) {
                ImageView v = (ImageView) lv.getChildAt(i).findViewById(id);
                // Rows without that view are ignored; any shown image still empty keeps the wait
                // going.
                if (v != null && v.getDrawable() == null) return false;
            }
            return true;
        });
    }

    /** A row scrolled onto an offer without a logo, or a guide without an image, keeps no image of the item it showed before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recycledRowsKeepNoEarlierImage() {
        // NATIVE graphics mode makes Robolectric decode real bitmaps, so loaded images leave a
        // non-null drawable.
        Activity main = guest();
        open(main, JOBS);
        awaitCount(main, 8);
        // Images must land first, so the rows that get recycled really carry an earlier drawable.
        awaitImages(main, R.id.empresa_logo);
        scrollToEnd(main);
        awaitCount(main, 11);
        // The second scroll brings the later page's items into rows that showed earlier items.
        scrollToEnd(main);
        assertNull(((ImageView) row(main, R.id.job_title, "Científica de datos").findViewById(R.id.empresa_logo)).getDrawable());
        open(main, GUIDE);
        awaitCount(main, 4);
        awaitImages(main, R.id.img_guide1);
        scrollToEnd(main);
        awaitCount(main, 5);
        scrollToEnd(main);
        assertNull(((ImageView) row(main, R.id.title_guide1, "Academia de Idiomas Babel").findViewById(R.id.img_guide1)).getDrawable());
    }

    // ------------------------------------------------------------------ rules

    /** A guest's tap on an offer or a post asks for a login, and OK leads to the login screen. */
    @Test
    public void guestsAreLedToLogin() {
        Activity main = guest();
        // Both sections are checked in one activity; getNextStartedActivity consumes each login
        // intent so the next pass sees only its own.
        for (int section : new int[] {BLOG, JOBS}) {
            open(main, section);
            awaitCount(main, 8);
            tapRow(main, names(main).get(0));
            // awaitAlert returns the text of the alert that appears; its positive button has the
            // id possitive.
            assertEquals(main.getString(R.string.no_login), awaitAlert());
            ShadowDialog.getLatestDialog().findViewById(R.id.possitive).performClick();
            idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A pull that finds no network ends its spinner: blog, offers (after the retry dialog's cancel) and guide. */
    @Test
    public void failedPullEndsRefreshing() throws Exception {
        Activity main = guest();
        for (int section : new int[] {BLOG, JOBS, GUIDE}) {
            open(main, section);
            // Any loaded content is enough here; the pull is what matters.
            idleUntil(() -> names(main).size() > 0);
            // True only for the offers section, whose failed pull goes through the retry dialog
            // first.
            pullWithoutNetwork(list(main), section == JOBS);
        }
    }

    /** The server's job search covers the place; an unmatched search empties the list. */
    @Test
    public void jobSearchFilters() {
        Activity main = guest();
        open(main, JOBS);
        awaitCount(main, 8);
        search(main, "sevilla");
        // The query matches two offers by place, in server order.
        awaitCount(main, 2);
        assertEquals(Arrays.asList("Dependienta de cosmética", "Enfermera de quirófano"), names(main));
        search(main, "astronauta");
        // A query with no match leaves an empty list rather than keeping the old rows.
        awaitCount(main, 0);
    }

    /** Spec before area is refused without ejecting a guest; an area offers only its own specs. */
    @Test
    public void expertsAreaBeforeSpec() {
        Activity main = guest();
        open(main, EXPERTS);
        click(main, R.id.bt_spec);
        assertEquals(main.getString(R.string.ex_select_area_first), awaitAlert());
        ShadowDialog.getLatestDialog().findViewById(R.id.possitive).performClick();
        idle();
        // The refusal must neither finish the screen nor start another one.
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        click(main, R.id.bt_area);
        pick("2");
        click(main, R.id.bt_spec);
        ListView specs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Area "2" offers exactly two specs to choose from.
        assertEquals(2, specs.getCount());
        pick("201");
        click(main, R.id.find_exp);
        ExpertsActivity experts = next(main);
        awaitCount(experts, 1);
        assertEquals(Arrays.asList("Pilar Campos"), names(experts));
    }

    /** Unfiltered experts come in pages of 8, then "see more"; coming back from an expert's page adds no page. */
    @Test
    public void expertsPagingAndComingBack() {
        Activity main = signIn("ana@example.com", "1234");
        open(main, EXPERTS);
        click(main, R.id.find_exp);
        ExpertsActivity experts = next(main);
        // With no filters the first page holds 8 experts; scrolling adds a second page of 2.
        awaitCount(experts, 8);
        scrollToEnd(experts);
        awaitCount(experts, 10);
        tapRow(experts, "Eva Soler");
        assertWeb(experts, "/web/experto/eva-soler");
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming stands in for returning from the expert's page; two seconds of
        // looper time let any delayed reload run before the count is checked.
        in.callActivityOnPause(experts);
        in.callActivityOnResume(experts);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(10, names(experts).size());
        tapMore(experts);
        assertWeb(experts, "/web/expertos");
    }
}
