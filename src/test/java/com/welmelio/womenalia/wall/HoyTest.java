package com.welmelio.womenalia.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.DetallePublicacionActivity;
import com.welmelio.womenalia.fragment.HoyWomenaliaFragment;
import com.welmelio.womenalia.fragment.WallFragment;
import com.welmelio.womenalia.model.Publicacion;

import org.junit.Test;

/** Today's publications and their detail, from the app's start. */
public class HoyTest extends WallTestBase {

    /** Opens the publications from the drawer and waits for rows (within 2 h the section shows its last reply again). */
    static ListView publications(Activity main) {
        return section(main, 1, HoyWomenaliaFragment.class);
    }

    /** Opens the drawer's row i and waits for the rows of its section. */
    static ListView section(Activity main, int i, Class<?> section) {
        ListView drawer = drawer(main.getWindow().getDecorView(), main.findViewById(R.id.content_frame));
        drawer.performItemClick(drawer.getChildAt(i), i, i);
        idleUntil(() -> section.isInstance(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame))
                && list(main).getAdapter() != null && rows(list(main)).getCount() > 0);
        return list(main);
    }

    /** The drawer's list: the list with id list outside the section's frame. */
    private static ListView drawer(View v, View frame) {
        if (v == frame) return null;
        if (v instanceof ListView && v.getId() == R.id.list) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = drawer(((ViewGroup) v).getChildAt(i), frame);
                if (found != null) return found;
            }
        return null;
    }

    static Activity open(Activity main, ListView l, int i) {
        int p = i + l.getHeaderViewsCount();
        l.performItemClick(row(l, i), p, l.getAdapter().getItemId(p));
        return next(main);
    }

    @Test
    public void publicationsPageSearchAndOpen() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(publications(main), 8);
        assertEquals("How to negotiate your salary", ((Publicacion) rows(l).getItem(0)).getTitulo());
        more(l, 11);
        pull(pullable(main));
        idleUntil(() -> rows(l).getCount() == 8 && ((Publicacion) rows(l).getItem(0)).getTitulo().equals("How to negotiate your salary"));
        search(main, "salary");
        await(l, 1);
        Activity detail = open(main, l, 0);
        assertTrue(detail instanceof DetallePublicacionActivity);
    }

    /** Back on the screen after paging (a chooser over it, say), the publications start again at page 1. */
    @Test
    public void pagedPublicationsComeBackAtPageOne() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = more(await(publications(main), 8), 11);
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
        idleUntil(() -> rows(l).getCount() == 8 && ((Publicacion) rows(l).getItem(0)).getTitulo().equals("How to negotiate your salary"));
    }

    /** A pull that finds no network ends its spinner once the retry dialog is cancelled: the wall, then the publications. */
    @Test
    public void failedPullEndsRefreshing() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        await(list(main), 8);
        pullWithoutNetwork(pullable(main), true);
        publications(main);
        pullWithoutNetwork(pullable(main), true);
    }

    @Test
    public void publicationDetailPlaysSharesAndReposts() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = publications(main);
        search(main, "science");
        await(l, 1);
        Activity detail = open(main, l, 0);
        away(main);
        assertEquals("Interview: a life in science", ((TextView) detail.findViewById(R.id.dpu_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.dpu_desc)).getText().toString().contains("researcher"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dpu_video).getVisibility());
        click(detail, R.id.dpu_video);
        assertTrue(started(detail).getDataString().endsWith("/web/video/vida-ciencia"));
        click(detail, R.id.dpu_see_more);
        assertTrue(started(detail).getDataString().endsWith("/web/hoy/vida-ciencia"));
        click(detail, R.id.dpu_share);
        assertEquals(Intent.ACTION_CHOOSER, started(detail).getAction());
        click(detail, R.id.dpu_wow);
        Activity publish = next(detail);
        assertTrue(((TextView) publish.findViewById(R.id.p_text)).getText().toString().contains("/web/hoy/vida-ciencia"));
        click(publish, R.id.p_publicar);
        idleUntil(publish::isFinishing);
        detail.finish();
        back(main);
        // the wall, opened from the drawer, shows the repost on top
        ListView wall = section(main, 0, WallFragment.class);
        idleUntil(() -> top(wall) != null && top(wall).getTexto().contains("/web/hoy/vida-ciencia"));
    }
}
