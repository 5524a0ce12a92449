/*
 * Drives the main screen end to end under Robolectric with native graphics: each test signs in or
 * enters as guest, then acts on drawer rows, header buttons, dialogs and settings views. It then
 * checks which fragment fills the content frame, which intents the activity starts, what lands in
 * Common's storage and what the test server answers through api calls. Waits and looper idling sit
 * between the steps because replies and fragment changes arrive asynchronously. The private
 * helpers at the end find views, fake installed apps and image files, and deliver pushes through
 * the push service. Tests read MainNewActivity's static context and mToolbar, so those reflect
 * whichever main activity set them last.
 */
package com.welmelio.womenalia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.AppTestCase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.*;
import com.welmelio.womenalia.fragment.*;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.push.CustomPushService;
import com.welmelio.womenalia.util.Common;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;


/** Issue 4: the main screen, its drawer and header, alerts, settings, networking and pushes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppTestCase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void drawerRowsOpenTheirSections() {
        Activity main = signIn("ana@example.com", "1234");
        // Sections are listed in drawer order starting at row 1, with the wall last because it
        // sits at row 0.
        Class<?>[] sections = {HoyWomenaliaFragment.class, NetworkingFragment.class, MyContactsFragment.class,
                SearchContactsFragment.class, BlogFragment.class, JobFragment.class, ExpertsFragment.class,
                GuideFragment.class, AjustesFragment.class, WallFragment.class};
        int[] titles = {R.string.menu_today_w, R.string.menu_networking, R.string.menu_contacts,
                R.string.menu_search_contacts, R.string.menu_blog, R.string.menu_job, R.string.menu_experts,
                R.string.menu_guide, R.string.menu_settings, R.string.menu_wall};
        for (int i = 0; i < sections.length; i++) {
            // Maps the loop index to a drawer row: i from 0 to 8 gives rows 1 to 9, and i = 9
            // wraps to row 0, the wall.
            int row = (i + 1) % 10;
            drawerRow(main, row);
            assertEquals(sections[i], content(main).getClass());
            assertEquals(main.getString(titles[i]), MainNewActivity.mToolbar.getTitle().toString());
            // Also ties the menu's typed array to the drawer, so reordering that array without
            // reordering the sections fails here.
            assertEquals(titles[i], main.getResources().obtainTypedArray(R.array.main_menu_items_completo).getResourceId(row, 0));
        }
    }

    @Test
    public void headerShowsUnreadCountsAndUser() {
        Activity main = signIn("ana@example.com", "1234");
        TextView alerts = (TextView) main.findViewById(R.id.notif_alerts);
        // The badge counts come from a server reply, so the test waits for the alerts badge to
        // become visible before reading it.
        idleUntil(() -> alerts.getVisibility() == View.VISIBLE);
        assertEquals("5", alerts.getText().toString());
        assertEquals("1", text(main, R.id.notif_solic));
        assertEquals("1", text(main, R.id.notif_messages));
        assertEquals("Ana García", text(main, R.id.menu_text_name));
        // The position line joins the job title, the localized connector string and the company,
        // with single spaces between them.
        assertEquals("Directora de marketing " + main.getString(R.string.dpo_en) + " Lumen Consultores", text(main, R.id.menu_text_cargo));
        assertEquals(server.baseUrl() + "/img/ana.png", user().getUrlFoto());
        // Diana writes again: the next drawer opening shows it.
        api(13, "/api/ChatService/Mensaje", "idUserDestino", "10", "texto", "Hola");
        // Opening the drawer again must fetch fresh counts; the wait covers the asynchronous reply
        // that raises messages from 1 to 2.
        openDrawer(main);
        idleUntil(() -> text(main, R.id.notif_messages).equals("2"));
    }

    @Test
    public void alertsOpenByTypeAndRequestsAccept() {
        Activity main = signIn("ana@example.com", "1234");
        // The alerts button puts the alerts fragment in the content frame, and alertList waits
        // until its adapter is set.
        click(main, R.id.alerts);
        ListView list = alertList(main);
        assertEquals(5, list.getAdapter().getCount());
        // Deletes row 4, the last of the five, through its own delete view rather than through a
        // row click.
        list.getAdapter().getView(4, null, list).findViewById(R.id.delete_notif).performClick();
        // The list is filled again after the deletion, so the test re-fetches it once four rows
        // remain.
        idleUntil(() -> alertList(main).getAdapter().getCount() == 4);
        // newest first: 5 message (Diana), 4 comment, 1 news, 3 accepted
        list = alertList(main);
        // Row 0 is the message from user 13, and its chat intent carries that id as a string
        // extra.
        Intent chat = openRow(main, list, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13", chat.getStringExtra("extra_id_user"));
        assertEquals(DetallePostActivity.class.getName(), openRow(main, list, 1).getComponent().getClassName());
        // The news row and the accepted-contact row open web pages, checked through the url extra
        // against the test server's base url.
        assertEquals(server.baseUrl() + "/web/expertos", openRow(main, list, 2).getStringExtra("url"));
        assertEquals(server.baseUrl() + "/web/perfil/16", openRow(main, list, 3).getStringExtra("url"));
        // Once all four rows have been opened, the refreshed list holds no rows.
        idleUntil(() -> alertList(main).getAdapter().getCount() == 0);

        // The requests button reuses the same list view, now holding the one pending contact
        // request, which comes from user 17.
        click(main, R.id.solic);
        ListView requests = alertList(main);
        assertEquals(1, requests.getAdapter().getCount());
        Intent profile = openRow(main, requests, 0);
        assertEquals(DetalleContactActivity.class.getName(), profile.getComponent().getClassName());
        // The requester reaches the profile screen as a serialized Usuario under extraContacto.
        assertEquals(17, ((Usuario) profile.getSerializableExtra("extraContacto")).getIdUsuario());
        // Accepting in the profile dialog opens a web screen titled with alert_inv and removes the
        // request from the list.
        dialogView(R.id.add).performClick();
        assertEquals(main.getString(R.string.alert_inv), started(main).getStringExtra("titleWeb"));
        idleUntil(() -> alertList(main).getAdapter().getCount() == 0);
        // Both sides are checked: user 17 now appears among the signed-in user's contacts (id 10),
        // and user 17 receives a notification of type 3.
        assertTrue(api(10, "/api/ContactosService/MisContactos").toString().contains("\"idUsuario\":17"));
        assertTrue(api(17, "/api/NotificacionesService/ListadoNotificaciones", "tipo", "1").toString().contains("\"idTipo\":3"));
        // read, deleted and accepted notifications leave the header's counts
        openDrawer(main);
        // Badges go to GONE when their count is zero, for alerts as well as for requests.
        idleUntil(() -> main.findViewById(R.id.notif_alerts).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.notif_solic).getVisibility());
    }

    @Test
    public void ownPhotoIsUploadedAndRemoved() throws Exception {
        // Marks external storage as mounted so the photo flow runs its file-writing path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = signIn("ana@example.com", "1234");
        installApp(main, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "org.example.gallery");
        click(main, R.id.photo_button);
        ListView apps = (ListView) dialogView(R.id.list);
        assertEquals(1, apps.getAdapter().getCount());
        // Choosing the gallery row starts that app for a result, with its package set on the
        // intent.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("org.example.gallery", pick.getComponent().getPackageName());
        // Writes a real 64x64 red JPEG and hands its file uri back as the gallery's result.
        File picked = jpeg(new File(main.getCacheDir(), "picked.jpg"), Color.RED);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picked image goes on to the system crop action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The picked file must still exist after the result is handled, since the crop reads from
        // it.
        assertTrue("the crop still finds the picked file", picked.exists());
        Uri output = crop.getParcelableExtra("output");
        // The crop writes its result to the uri in the output extra, so a blue JPEG is written
        // there before the OK result.
        jpeg(new File(output.getPath()), Color.BLUE);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the stored user's photo url points under /fotos/.
        idleUntil(() -> user().getUrlFoto().contains("/fotos/"));
        // Downloads the photo from that url to show the server stored real bytes.
        try (InputStream in = new URL(user().getUrlFoto()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // With a photo set, the photo button shows a confirm dialog whose possitive button removes
        // it.
        click(main, R.id.photo_button);
        dialogView(R.id.possitive).performClick();
        idleUntil(() -> user().getUrlFoto().isEmpty());
        // A fresh login for the same account afterwards replies with status "2".
        assertTrue(api(0, "/api/UsuarioService/Login", "email", "ana@example.com", "password", "1234").toString().contains("\"status\":\"2\""));
    }

    @Test
    public void cameraPhotoGoesToAFileTheCropReads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = signIn("ana@example.com", "1234");
        // Only a camera app is registered here, so row 0 of the chooser is the camera.
        installApp(main, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "org.example.camera");
        click(main, R.id.photo_button);
        ListView apps = (ListView) dialogView(R.id.list);
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent shoot = shadowOf(main).getNextStartedActivityForResult().intent;
        // The capture intent carries EXTRA_OUTPUT; writing a green JPEG at that path plays the
        // camera's part.
        Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(photo.getPath()), Color.GREEN);
        // The result data is null, so the app must rely on the output uri it chose itself.
        shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, null);
        // The activity started next, the crop, must receive that same uri as its data.
        assertEquals(photo, shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void headerPhotoOpensOwnProfile() {
        Activity main = signIn("ana@example.com", "1234");
        // Tapping the header photo opens the signed-in user's own profile.
        click(main, R.id.menu_contact_image);
        Intent profile = started(main);
        assertEquals(DetalleContactActivity.class.getName(), profile.getComponent().getClassName());
        // The myUser flag must be set and the contact must be the signed-in user, id 10.
        assertTrue(profile.getBooleanExtra("myUser", false));
        assertEquals(10, ((Usuario) profile.getSerializableExtra("extraContacto")).getIdUsuario());
    }

    @Test
    public void guestLoginButtonOpensWelcome() {
        Activity main = guest();
        // Only a guest sees the login button in the header.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        click(main, R.id.btn_login);
        assertEquals(WelcomeActivity.class.getName(), started(main).getComponent().getClassName());
        // Going to the welcome screen also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickingAnotherLanguageReloadsTheScreenInIt() {
        Activity main = signIn("ana@example.com", "1234");
        // Row 9 is settings, per the drawer order checked in the first test.
        drawerRow(main, 9);
        // The account starts on language 1 (see pickingTheCurrentLanguageDoesNothing), so position
        // 0 is a change.
        pickLanguage(main, 0);
        // A new language recreates the main screen; MainNewActivity.context then points at a
        // different activity, which is what the wait checks.
        idleUntil(() -> MainNewActivity.context != main);
        Activity recreated = (Activity) MainNewActivity.context;
        idleUntil(() -> content(recreated) instanceof AjustesFragment);
        // Language index 0 is stored, the screen reopens on settings with a Spanish title, and the
        // change_lang flag is cleared again.
        assertEquals(0, Common.getStorage().getInt("pref_language", -1));
        assertEquals("Ajustes", MainNewActivity.mToolbar.getTitle().toString());
        assertEquals("Español (España)", ((TextView) content(recreated).getView().findViewById(R.id.aj_btn_idioma)).getText().toString());
        assertFalse(Common.getStorage().getBoolean("change_lang", false));
    }

    @Test
    public void locationSwitchTurnsNetworkingOnAndOff() {
        Activity main = signIn("ana@example.com", "1234");
        drawerRow(main, 9);
        // The location checkbox starts unchecked for this account.
        CheckBox loc = (CheckBox) content(main).getView().findViewById(R.id.aj_btn_loc);
        assertFalse(loc.isChecked());
        // Checking it changes its label and stores networkingAct true.
        loc.performClick();
        assertEquals(main.getString(R.string.aj_loc_on), loc.getText().toString());
        assertTrue(Common.getStorage().getBoolean("networkingAct", false));
        // Unchecking stores loc false, and the user must drop out of what another member sees on
        // the map.
        loc.performClick();
        assertEquals(main.getString(R.string.aj_loc_off), loc.getText().toString());
        assertFalse(Common.getStorage().getBoolean("loc", true));
        idleUntil(() -> !anaOnTheMap());
        // back on the main screen, the presence ping leaves it off
        comeBack(main);
        // After pause and resume, moving to the wall and idling lets any presence update run; the
        // user must stay off the map.
        drawerRow(main, 0);
        waitAWhile();
        assertFalse(anaOnTheMap());
    }

    @Test
    public void pushPreferencesAreStored() {
        Activity main = signIn("ana@example.com", "1234");
        drawerRow(main, 9);
        // The notifications button opens a dialog with one checkbox per push type, all checked by
        // default.
        content(main).getView().findViewById(R.id.aj_btn_notif).performClick();
        CheckBox messages = (CheckBox) dialogView(R.id.aj_notif_mens);
        assertTrue(messages.isChecked());
        messages.performClick();
        // Unchecking messages must reach the server as type 5 "Messages" with activo 0.
        idleUntil(() -> api(10, "/api/AjustesService/EstadoNotificaciones").toString().contains("\"idTipo\":5,\"nombre\":\"Messages\",\"activo\":0"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing and idling lets the next click build a fresh dialog instead of reusing the
        // shown one.
        shadowOf(Looper.getMainLooper()).idle();
        content(main).getView().findViewById(R.id.aj_btn_notif).performClick();
        // A fresh dialog holds a different checkbox view, so the test waits until the looked-up
        // view changes.
        idleUntil(() -> dialogView(R.id.aj_notif_mens) != messages);
        // Reloaded state: messages stays off while comments remain on.
        assertFalse(((CheckBox) dialogView(R.id.aj_notif_mens)).isChecked());
        assertTrue(((CheckBox) dialogView(R.id.aj_notif_com)).isChecked());
    }

    @Test
    public void otherSettingsOpenTheirScreens() {
        Activity main = signIn("ana@example.com", "1234");
        drawerRow(main, 9);
        View settings = content(main).getView();
        settings.findViewById(R.id.aj_btn_play).performClick();
        // Play opens the video page with a plain ACTION_VIEW on the server's /web/video.
        Intent video = started(main);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(server.baseUrl() + "/web/video", video.getDataString());
        settings.findViewById(R.id.aj_btn_intro).performClick();
        TutorialActivity tutorial = next(main);
        // Skipping the tutorial finishes it without starting any screen.
        click(tutorial, R.id.saltar);
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        settings.findViewById(R.id.aj_btn_share).performClick();
        // Share is wrapped in a chooser; the inner intent's text carries the store link with the
        // app's package id.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.welmelio.womenalia"));
        settings.findViewById(R.id.aj_btn_acerca).performClick();
        assertEquals(AboutActivity.class.getName(), started(main).getComponent().getClassName());
        // Support mail needs an app that handles message/rfc822 sends before the button is
        // clicked.
        installApp(main, new Intent(Intent.ACTION_SEND).setType("message/rfc822"), "org.example.mail");
        settings.findViewById(R.id.aj_btn_soporte).performClick();
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.support_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        int[] buttons = {R.id.aj_btn_terms, R.id.aj_btn_privacy, R.id.aj_btn_cookies};
        // Each entry pairs a page path with the title its web screen must show.
        String[][] pages = {{"/web/terminos", main.getString(R.string.aj_terms)},
                {"/web/privacidad", main.getString(R.string.aj_privacy)}, {"/web/cookies", main.getString(R.string.aj_cookies)}};
        for (int i = 0; i < 3; i++) {
            settings.findViewById(buttons[i]).performClick();
            // Each legal button opens a WebviewActivity showing that title and holding the full
            // url as an extra.
            WebviewActivity web = next(main);
            assertEquals(pages[i][1], ((TextView) web.findViewById(R.id.title)).getText().toString());
            assertEquals(server.baseUrl() + pages[i][0], web.getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void pushMessageNotifiesAndOpensItsSection() {
        signIn("ana@example.com", "1234");
        // Two pushes from user 13, with event types "7" and then "4".
        push("7", "13");
        push("4", "13");
        List<Notification> shown = new java.util.ArrayList<>(shadowOf(notifications()).getAllNotifications());
        assertEquals(2, shown.size());
        // Sorting by post time puts the type "7" notification first and the type "4" one second.
        shown.sort((a, b) -> Long.compare(a.when, b.when));
        // Each content intent opens a new main screen: type "7" lands on the chats list, type "4"
        // on the alerts with five rows.
        Activity chats = openNotification(shown.get(0));
        assertTrue(content(chats) instanceof ChatsFragment);
        Activity alerts = openNotification(shown.get(1));
        assertTrue(content(alerts) instanceof AlertasFragment);
        assertEquals(5, alertList(alerts).getAdapter().getCount());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void guestGetsZerosAndNoLoginNotices() {
        Activity main = guest();
        // Gives the guest screen time for any counts request; both badges must stay hidden.
        waitAWhile();
        assertEquals(View.GONE, main.findViewById(R.id.notif_alerts).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notif_solic).getVisibility());
        assertFalse(loggedIn());
        assertEquals(main.getString(R.string.menu_demo_user), text(main, R.id.menu_text_name));
        // Each header button shows the no_login alert instead of its screen; dismissing it lets
        // the next click show a new one.
        for (int id : new int[] {R.id.alerts, R.id.solic, R.id.messages}) {
            click(main, id);
            assertEquals(main.getString(R.string.no_login), alertText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The guest stays on the wall throughout.
        assertTrue(content(main) instanceof WallFragment);
        drawerRow(main, 9);
        // The contact row in settings starts nothing for a guest.
        content(main).getView().findViewById(R.id.lin_contact).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickingTheCurrentLanguageDoesNothing() {
        Activity main = signIn("ana@example.com", "1234");
        drawerRow(main, 9);
        assertEquals(1, Common.getStorage().getInt("pref_language", -1));
        // Picking the stored language returns the same activity, so no recreation happened.
        assertEquals(main, pickLanguage(main, 1));
        assertFalse(main.isFinishing());
        assertFalse(Common.getStorage().getBoolean("change_lang", false));
    }

    @Test
    public void networkingSectionOpensTheMapOnceAndOffStaysOff() {
        Activity main = signIn("ana@example.com", "1234");
        drawerRow(main, 2);
        // While networking is off, the disable button is invisible.
        assertEquals(View.INVISIBLE, content(main).getView().findViewById(R.id.btn_disable).getVisibility());
        content(main).getView().findViewById(R.id.btn_enable).performClick();
        // Enabling starts the map exactly once per click.
        assertEquals(MapsActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        drawerRow(main, 0);
        drawerRow(main, 2);
        // Going to the wall and back to networking opens the map again, once.
        assertEquals(MapsActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull("the map opens once", shadowOf(main).getNextStartedActivity());
        content(main).getView().findViewById(R.id.btn_disable).performClick();
        // Disabling is confirmed through storage, which is updated asynchronously.
        idleUntil(() -> !Common.getStorage().getBoolean("networkingAct", true));
        assertEquals(View.INVISIBLE, content(main).getView().findViewById(R.id.btn_disable).getVisibility());
        assertFalse(anaOnTheMap());
        drawerRow(main, 9);
        // The settings checkbox reflects the off state that the networking screen set.
        assertFalse(((CheckBox) content(main).getView().findViewById(R.id.aj_btn_loc)).isChecked());
        // A pause and resume must not put the user back on the map.
        comeBack(main);
        waitAWhile();
        assertFalse(anaOnTheMap());
    }

    @Test
    public void noNotificationWhileTheChatOrChatsListIsOpen() {
        Activity main = signIn("ana@example.com", "1234");
        // The messages button opens the chats list, which sets the myChats flag the test waits
        // for.
        click(main, R.id.messages);
        idleUntil(() -> Common.getStorage().getBoolean("myChats", false));
        // A message push while the chats list is shown posts no notification.
        push("7", "13");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        // the user leaves the chats list for the chat with Diana (id 13)
        click(main, R.id.alerts);
        // Row 0 of the alerts is the message from user 13; its intent builds a real ChatActivity
        // for that user.
        Intent chat = openRow(main, alertList(main), 0);
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        // A push from the open chat's sender posts nothing, while one from user 14 posts one
        // notification.
        push("7", "13");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        push("7", "14");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // Two of the three pushes also send a new_message broadcast.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "new_message".equals(i.getAction())).count());
    }

    // ------------------------------------------------------------------ helpers

    /** The user leaves the main screen and comes back to it. */
    private static void comeBack(Activity main) {
        // Pause then resume, so whatever the screen does on resume runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private static Fragment content(Activity main) {
        // The section shown is whatever fragment sits in content_frame.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Usuario user() {
        // The signed-in user is kept serialized under storage_user, giving null when nothing is
        // stored.
        return (Usuario) Common.getStorage().getSerializable("storage_user", null);
    }

    private static void drawerRow(Activity main, int row) {
        // The drawer's list is found through close_session's parent, since other lists share the
        // id list.
        ListView list = (ListView) ((View) main.findViewById(R.id.close_session).getParent()).findViewById(R.id.list);
        // The row index serves as position and id; idling lets the fragment transaction commit.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openDrawer(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alerts list of the alerts screen, once the server's reply has filled it. */
    private static ListView alertList(Activity main) {
        // Waits for both the fragment and its adapter, because the list exists before the reply
        // fills it.
        idleUntil(() -> content(main) instanceof AlertasFragment
                && ((ListView) content(main).getView().findViewById(R.id.list)).getAdapter() != null);
        return (ListView) content(main).getView().findViewById(R.id.list);
    }

    private static Intent openRow(Activity main, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return started(main);
    }

    private static Intent started(Activity from) {
        // Peeking does not consume the intent; the get afterwards removes it, so the next call
        // sees the following one.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The view with that id in the dialog the app shows last, once it shows. */
    private static View dialogView(int id) {
        // Waits until the last dialog is showing and contains the id, since dialogs appear after a
        // looper turn.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Picks a language in settings; returns the main screen shown a moment later. */
    private static Activity pickLanguage(Activity main, int position) {
        content(main).getView().findViewById(R.id.aj_btn_idioma).performClick();
        ListView list = (ListView) dialogView(R.id.list);
        // The language dialog offers exactly three entries.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Two seconds of looper time let a recreation happen; without one, context is still main.
        waitAWhile();
        return (Activity) MainNewActivity.context;
    }

    private static void waitAWhile() {
        // Advances the main looper clock by two seconds, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push message as the push service does. */
    private static void push(String type, String fromUser) {
        // The same extras a push carries: header, title, eventId as the type and idUser as the
        // sender.
        Intent message = new Intent().putExtra("header", "Red de Mujeres").putExtra("title", "Hola")
                .putExtra("eventId", type).putExtra("idUser", fromUser);
        // Creates the service and calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(CustomPushService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity openNotification(Notification n) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        Activity main = Robolectric.buildActivity(MainNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Installs an app (package pkg, activity pkg.Main) that handles the intent. */
    private static void installApp(Activity a, Intent handled, String pkg) {
        // The fake app's component name is pkg plus ".Main".
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = pkg;
        app.activityInfo.name = pkg + ".Main";
        // Registering the bare intent makes the app appear in choosers.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(handled, app);
        // Registering the explicit-component form makes an intent aimed at that activity resolve
        // as well.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(handled).setComponent(new ComponentName(pkg, pkg + ".Main")), app);
    }

    private static File jpeg(File f, int color) throws Exception {
        // A 64x64 ARGB bitmap filled with one color, stored as JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // Creates parent folders, such as the directory behind a crop or camera output uri.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** True when another member (Bea) sees Ana among the networking users around Madrid. */
    private static boolean anaOnTheMap() {
        // User 11 asks for POIs at those coordinates; the signed-in user counts as shown when id
        // "10" appears as a string in the reply.
        return api(11, "/api/NetworkingService/GetPois", "coordX", "40.4168", "coordY", "-3.7038").toString().contains("\"idUsuario\":\"10\"");
    }

}
