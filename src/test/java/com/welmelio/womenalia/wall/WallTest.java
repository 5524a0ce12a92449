/*
 * End-to-end tests of the wall from sign-in: paging to the footer, search, publishing with a link
 * preview and a photo, the post detail, comments that notify, author cards, editorial rows, the
 * banner and carousels. Each test signs in as the same member and waits for the first page of
 * eight rows. It then clicks views, scrolls with row and more, and waits with idleUntil for
 * asynchronous replies. away and back pause and resume an activity while another one covers it.
 * started reads the Intent the app asked for without running it, so opened screens are checked by
 * class name or url extra.
 */
package com.welmelio.womenalia.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Post;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The wall's jobs, from the app's start, against the replacement server. */
public class WallTest extends WallTestBase {

    @Test
    public void feedShowsEveryRowTypeAndPagesToTheEndFooter() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        // The newest post comes first once the reply replaces what the list showed before.
        idleUntil(() -> top(l).getIdPost() == 1);
        for (int i = 0; i < 8; i++) assertNotNull(row(l, i));
        // Scrolling to the last row loads page 2, 16 rows in all; row(l, 15) then brings the
        // footer into view so its button can be found.
        more(l, 16);
        row(l, 15);
        View more = l.findViewById(R.id.w_btn_more);
        more.performClick();
        // The footer's button opens the web wall, named in the started Intent's url extra.
        assertTrue(started(main).getStringExtra("url").endsWith("/web/muro"));
        // another member publishes; a pull shows page 1 of the wall as it is now
        api(12, "/api/WallService/PublicarPost", "texto", "Nueva oferta en mi despacho");
        // A pull reloads page 1, so the list drops from 16 back to 8 rows with the new post on
        // top; scrolling still reaches 16.
        pull(pullable(main));
        idleUntil(() -> rows(l).getCount() == 8 && top(l).getTexto().equals("Nueva oferta en mi despacho"));
        more(l, 16);
    }

    @Test
    public void searchShowsOnlyMatchingPosts() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        search(main, "tienda");
        // Only post 6 matches "tienda", so the list settles at one row.
        await(l, 1);
        assertEquals(6, top(l).getIdPost());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishWithLinkPreviewAndPhotoPutsThePostOnTop() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        shadowOf(main).clickMenuItem(R.id.action_escribir);
        Activity publish = next(main);
        // Main is paused and stopped while the publish screen covers it, so back can resume it
        // later.
        away(main);
        // a typed link is recognised by its host name's top-level domain or an IP address: the loopback one here
        type(publish, R.id.p_text, "Mirad http://127.0.0.1:" + server.port() + "/web/informe-inversion ");
        TextView title = (TextView) publish.findViewById(R.id.p_title);
        // The preview's title arrives asynchronously, after the linked page is fetched.
        idleUntil(() -> title.length() > 0);
        assertEquals("Informe inversion", title.getText().toString());
        // Deleting the preview; the last assert checks that its link is not sent with the post.
        click(publish, R.id.p_delete);
        // a gallery app answers the pick with a photo
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Gallery");
        shadowOf(publish.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(publish.getPackageManager()).addIntentFilterForActivity(gallery, new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*"));
        click(publish, R.id.p_add_photo);
        // The app lists the apps that can answer in its own dialog; picking the first one starts
        // the pick for a result.
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A real 32 by 32 JPEG in the cache dir, so the returned Uri decodes to a bitmap under
        // native graphics.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The publish screen is paused while the gallery is in front and resumed after the result
        // arrives, as on a device.
        away(publish);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        back(publish);
        // Adding the photo with title and description empty gives the fill_fields toast and keeps
        // the dialog open for the fields.
        dialogClick(R.id.add);
        assertEquals(publish.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.image_title)).setText("Mi foto");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.image_desc)).setText("Equipo");
        dialogClick(R.id.add);
        ImageView image = (ImageView) publish.findViewById(R.id.p_image);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        idle(1000);
        click(publish, R.id.p_publicar);
        idleUntil(publish::isFinishing);
        back(main);
        // Waits until the list's first post is the one just published.
        idleUntil(() -> top(l) != null && top(l).getTexto().startsWith("Mirad"));
        Post top = top(l);
        assertEquals("Mi foto", top.getTitulo());
        assertTrue(top.getImagen().endsWith(".jpg"));
        assertEquals("the deleted preview's link is not sent", "", top.getUrl());
    }

    /** Text with two links previews the first one, and its progress dialog closes. */
    @Test
    public void twoLinksPreviewTheFirstOnly() {
        Activity main = signIn("ana@example.com", "1234");
        await(list(main), 8);
        shadowOf(main).clickMenuItem(R.id.action_escribir);
        Activity publish = next(main);
        String web = "http://127.0.0.1:" + server.port() + "/web/";
        // Both links go to the server's web pages; only the first, with the title "Informe
        // inversion", may be previewed.
        type(publish, R.id.p_text, "Mirad " + web + "informe-inversion y " + web + "tu-historia ");
        TextView title = (TextView) publish.findViewById(R.id.p_title);
        idleUntil(() -> title.length() > 0);
        // Two more seconds of wall time let a late preview of the second link arrive and overwrite
        // the title, if one were made.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("Informe inversion", title.getText().toString());
        // No dialog may still be showing, the preview's progress dialog included.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void postDetailShowsLikersAndCommentsAndLikeChangesTheCounts() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        row(l, 0).findViewById(R.id.wall_text).performClick();
        Activity detail = next(main);
        away(main);
        ViewGroup likers = (ViewGroup) detail.findViewById(R.id.dpo_likes);
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.dpo_comments);
        // Inline the detail shows 4 of post 1's likers and 3 of its comments; the more buttons
        // open dialogs listing all of them.
        idleUntil(() -> likers.getChildCount() == 4 && comments.getChildCount() == 3);
        click(detail, R.id.dpo_like_check);
        TextView count = (TextView) detail.findViewById(R.id.dpo_num_likes);
        // Post 1 starts at 5 likes, so this member's like makes 6.
        idleUntil(() -> count.getText().toString().equals(detail.getString(R.string.dpo_likes, 6)));
        click(detail, R.id.dpo_btn_mas_likes);
        idleUntil(() -> dialogList() != null && dialogList().getCount() == 6);
        ShadowDialog.getLatestDialog().dismiss();
        click(detail, R.id.dpo_btn_mas_comments);
        // A comments dialog row must be laid out before its picture can be clicked.
        idleUntil(() -> dialogList() != null && dialogList().getCount() == 4 && dialogList().getChildCount() > 0);
        ListView all = dialogList();
        // A commenter's picture opens that member's profile.
        all.getChildAt(0).findViewById(R.id.img).performClick();
        assertTrue(started(detail).getComponent().getClassName().endsWith("DetalleContactActivity"));
        // Finishing the detail and resuming main shows the list updated to 6 likes and marked
        // liked by this member.
        detail.finish();
        back(main);
        idleUntil(() -> top(l) != null && top(l).getNumMeGusta() == 6 && top(l).getMeGusta() == 1);
    }

    @Test
    public void commentShowsInTheDetailAndNotifiesTheAuthor() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        row(l, index(l, 2)).findViewById(R.id.wall_text).performClick();
        Activity detail = next(main);
        click(detail, R.id.dpo_comment);
        Activity comment = next(detail);
        away(detail);
        // A comment with empty text gets the same p_fill alert as an empty post.
        click(comment, R.id.c_comentar);
        assertEquals(comment.getString(R.string.p_fill), awaitAlert());
        dialogClick(R.id.possitive);
        type(comment, R.id.c_text, "Gran informe, Diana");
        click(comment, R.id.c_comentar);
        idleUntil(comment::isFinishing);
        back(detail);
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.dpo_comments);
        // The new comment is the only one post 2's detail shows.
        idleUntil(() -> comments.getChildCount() == 1);
        boolean notified = false;
        // The notifications asked for with first argument 13 must include one of type 4 carrying
        // the comment's text.
        for (JsonElement n : api(13, "/api/NotificacionesService/ListadoNotificaciones", "tipo", "1").getAsJsonArray("notificaciones"))
            notified |= n.getAsJsonObject().get("idTipo").getAsInt() == 4 && n.getAsJsonObject().get("texto").getAsString().equals("Gran informe, Diana");
        assertTrue(notified);
    }

    @Test
    public void authorCardInvitesANewContactAndShareOpensTheChooser() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        // The add button is hidden on post 2's row and shown on post 10's, which page 2 brings.
        assertEquals(View.INVISIBLE, row(l, index(l, 2)).findViewById(R.id.wall_add).getVisibility());
        row(l, index(l, 2)).findViewById(R.id.wall_share).performClick();
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, started(main).getAction());
        more(l, 16);
        View julia = row(l, index(l, 10));
        assertEquals(View.VISIBLE, julia.findViewById(R.id.wall_add).getVisibility());
        julia.findViewById(R.id.wall_add).performClick();
        // The add button opens the author's profile; the add button in the dialog then invites
        // her, confirmed by the contact_invitado alert.
        assertTrue(started(main).getComponent().getClassName().endsWith("DetalleContactActivity"));
        dialogClick(R.id.add);
        assertEquals(main.getString(R.string.contact_invitado), awaitAlert());
    }

    @Test
    public void editorialRowsAndBannerOpenTheirPages() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        // Post 3's row is an editorial whose image opens its web page; post 7's row opens its own
        // screen.
        row(l, index(l, 3)).findViewById(R.id.publi_image).performClick();
        assertTrue(started(main).getStringExtra("url").endsWith("/web/curso-liderazgo"));
        row(l, index(l, 7)).findViewById(R.id.lin_women).performClick();
        Activity women = next(main);
        click(women, R.id.wo_share);
        assertEquals(Intent.ACTION_CHOOSER, started(women).getAction());
        // wo_button opens the publish screen with the text already holding the story page's link.
        click(women, R.id.wo_button);
        Activity publish = next(women);
        assertTrue(((TextView) publish.findViewById(R.id.p_text)).getText().toString().contains("/web/tu-historia"));
        // Scrolls back to the top, where the banner header sits, and lets the layout settle.
        l.setSelection(0);
        idle(300);
        View banner = l.findViewById(R.id.women);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("New experts section", ((TextView) banner.findViewById(R.id.women_title)).getText().toString());
        banner.findViewById(R.id.lin_women).performClick();
        Intent web = started(main);
        assertTrue(web.getStringExtra("url").endsWith("/web/expertos"));
        assertEquals(main.getString(R.string.app_name), web.getStringExtra("titleWeb"));
        // Once followed, the banner is hidden.
        idleUntil(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void suggestionCarouselsOpenProfilesJoinGroupsAndShowEvents() {
        Activity main = signIn("ana@example.com", "1234");
        ListView l = await(list(main), 8);
        // Post 5's row is a carousel of profiles; a page's picture opens the profile.
        page(row(l, index(l, 5))).findViewById(R.id.img).performClick();
        assertTrue(started(main).getComponent().getClassName().endsWith("DetalleContactActivity"));
        more(l, 16);
        // Post 9's carousel offers groups; its add button answers with an alert, whatever its
        // text.
        page(row(l, index(l, 9))).findViewById(R.id.add).performClick();
        String popup = awaitAlert();
        assertNotNull(popup);
        // Post 13's carousel shows events, each opening a page under /web/evento/.
        page(row(l, index(l, 13))).findViewById(R.id.content).performClick();
        assertTrue(started(main).getStringExtra("url").contains("/web/evento/"));
    }

    /** The first page of a carousel row. */
    private static View page(View row) {
        // Gives the pager time to lay out its pages; the row's first child is the pager.
        idle(300);
        ViewPager pager = (ViewPager) ((ViewGroup) row).getChildAt(0);
        idleUntil(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }
}
