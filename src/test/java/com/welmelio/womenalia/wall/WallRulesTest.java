/*
 * Drives the app through Robolectric to check the wall's server rules: later pages keep the chosen
 * order and search, repeated likes, an empty post and a guest's tap. Each test signs in (or enters
 * as guest), waits for the first eight rows, then acts on views and waits with idleUntil for the
 * list or screen to follow. Where a rule lives in the server's reply, the test also asks the
 * server directly through api and compares.
 */
package com.welmelio.womenalia.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.LoginActivity;
import com.welmelio.womenalia.model.Post;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The server's rules as the app sees them, the empty-text checks and the guest's way to login. */
public class WallRulesTest extends WallTestBase {

    @Test
    public void laterPagesKeepTheOrderAndTheSearch() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        ((Spinner) main.findViewById(R.id.spinner_nav)).setSelection(1); // most popular
        List<Integer> popular = new ArrayList<>();
        // The server's page 1 for this order is what the list must show, id for id and in the same
        // order, once the spinner change takes effect.
        for (JsonElement post : api(10, "/api/WallService/ListadoPost", "miWall", "0", "orden", "2", "pagina", "1").getAsJsonArray("posts"))
            popular.add(post.getAsJsonObject().get("idPost").getAsInt());
        // The list is polled rather than read once because the spinner change reloads it
        // asynchronously.
        idleUntil(() -> {
            List<Integer> shown = new ArrayList<>();
            for (int i = 0; i < rows(l).getCount(); i++) shown.add(((Post) rows(l).getItem(i)).getIdPost());
            return shown.equals(popular);
        });
        more(l, 16);
        Set<Integer> seen = new HashSet<>();
        // Across both pages, likes plus comments must never rise from one row to the next, and the
        // 16 ids must all differ, so page 2 continues page 1 without repeats.
        for (int i = 0; i < 16; i++) {
            Post p = (Post) rows(l).getItem(i);
            seen.add(p.getIdPost());
            if (i > 0) {
                Post prev = (Post) rows(l).getItem(i - 1);
                assertTrue(prev.getNumMeGusta() + prev.getNumComentarios() >= p.getNumMeGusta() + p.getNumComentarios());
            }
        }
        assertEquals(16, seen.size());
        search(main, "de");
        await(l, 8);
        more(l, 10);
        // Ids of the posts matching "de"; ten rows after paging show that page 2 also kept the
        // search.
        Set<Integer> matching = new HashSet<>(Arrays.asList(1, 2, 3, 4, 6, 8, 10, 11, 12, 16));
        for (int i = 0; i < 10; i++) assertTrue(matching.contains(((Post) rows(l).getItem(i)).getIdPost()));
    }

    @Test
    public void likeIsIdempotentAndCountsEveryLiker() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        // index finds post 4's row wherever the order put it; this member's like box starts
        // checked.
        row(l, index(l, 4)).findViewById(R.id.wall_text).performClick();
        Activity detail = next(main);
        CheckBox like = (CheckBox) detail.findViewById(R.id.dpo_like_check);
        TextView count = (TextView) detail.findViewById(R.id.dpo_num_likes);
        assertTrue(like.isChecked());
        // Unchecking drops the count to 1 and checking again brings it back to 2.
        click(detail, R.id.dpo_like_check);
        idleUntil(() -> count.getText().toString().equals(detail.getString(R.string.dpo_likes, 1)));
        click(detail, R.id.dpo_like_check);
        idleUntil(() -> count.getText().toString().equals(detail.getString(R.string.dpo_likes, 2)));
        // Another caller likes twice: the first call raises the count to 3 and the repeat leaves
        // it at 3.
        api(20, "/api/WallService/MeGusta", "idPost", "4", "meGusta", "1");
        assertEquals(3, api(20, "/api/WallService/MeGusta", "idPost", "4", "meGusta", "1").get("numMeGusta").getAsInt());
        // With 0 as the first argument the same call gets status "0".
        assertEquals("0", api(0, "/api/WallService/MeGusta", "idPost", "4", "meGusta", "1").get("status").getAsString());
    }

    @Test
    public void emptyPostIsRefused() {
        Activity main = signIn("ana@example.com", "1234");
        await(list(main), 8);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_escribir);
        Activity publish = next(main);
        // Publishing with empty text shows the p_fill alert, and the publish screen stays open.
        click(publish, R.id.p_publicar);
        assertEquals(publish.getString(R.string.p_fill), awaitAlert());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void guestTapOnAPostAsksForLoginAndTheAlertLeadsThere() {
        Activity main = guest();
        ListView l = await(list(main), 8);
        row(l, 0).findViewById(R.id.wall_text).performClick();
        assertEquals(main.getString(R.string.no_login), awaitAlert());
        // Accepting the alert asks for LoginActivity from the main screen.
        dialogClick(R.id.possitive);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
