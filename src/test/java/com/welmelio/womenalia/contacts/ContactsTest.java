/*
 * Exercises contacts, member search, profiles, chats and the networking map from a main screen,
 * then checks the rules they rest on against the server API. Helpers open drawer sections, read
 * the names a list's adapter holds, and scroll a named row into view to read its child views, so
 * assertions follow what the user sees. Most steps act on the screen and then wait with idleUntil
 * for asynchronous loads. Calls through api, made as other members, check server state the screen
 * does not show, such as read flags, unread counts and notifications.
 */
package com.welmelio.womenalia.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmelio.womenalia.AppTestCase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.ChatActivity;
import com.welmelio.womenalia.activity.DetalleContactActivity;
import com.welmelio.womenalia.activity.LoginActivity;
import com.welmelio.womenalia.activity.MapsActivity;
import com.welmelio.womenalia.model.Chat;
import com.welmelio.womenalia.model.Contacto;
import com.welmelio.womenalia.model.Notificacion;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.MyListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The jobs of contacts, member search, profiles, chats and the networking map, run from the app's
 * start against the replacement server; then the rules they rest on.
 */
public class ContactsTest extends AppTestCase {


    /** Taps the drawer item at that position. */
    static void drawer(Activity main, int position) {
        // Child 1 of the drawer layout holds the menu list. A null view is passed, so the item
        // listener must rely on the position alone.
        ListView menu = (ListView) ((ViewGroup) main.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.list);
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the section shown. */
    static ListView list(Activity main) {
        // The section's MyListView is unwrapped to the ListView whose adapter holds the items.
        return ((MyListView) main.findViewById(R.id.content_frame).findViewById(R.id.list)).getRefreshableView();
    }

    /** The names of the contacts or chats the list holds, in order. */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Items that are neither contacts nor chats yield null and are skipped, so counts and
        // orders cover people only.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (nameAt(list, i) != null) out.add(nameAt(list, i));
        return out;
    }

    /** Scrolls to the row of that name and returns it. */
    static View row(ListView list, String name) {
        int i = 0;
        while (!name.equals(nameAt(list, i))) i++;
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list only has children for visible rows, so the adapter index is offset by the first
        // visible position. The 100 ms of idling lets layout follow the scroll first.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static String nameAt(ListView list, int i) {
        Object o = list.getAdapter().getItem(i);
        // Any other item type gives null, which names treats as a row to leave out.
        return o instanceof Contacto ? ((Contacto) o).getNombre() : o instanceof Chat ? ((Chat) o).getNombre() : null;
    }

    /** The view of that id in a screen or a row. */
    static View find(Object in, int id) {
        // Anything that is not an Activity is treated as a View.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    static boolean shown(Object in, int id) {
        return find(in, id).getVisibility() == View.VISIBLE;
    }

    /** Taps the positive button of the dialog shown. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.possitive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device a GPS fix and returns the map's marker views. */
    /** Networking from the drawer, switched on: the map it opens. */
    static MapsActivity openMap(Activity main) {
        // Drawer position 2 is networking, and its enable button opens the map.
        drawer(main, 2);
        click(main, R.id.btn_enable);
        return next(main);
    }

    static ViewGroup fix(MapsActivity map, double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix goes through the shadow location manager. Child 0 of the map fragment's view is
        // the group its markers are added to, and the tests count that group's children.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return (ViewGroup) ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
    }

    static List<String> ids(JsonArray a, String key) {
        List<String> out = new ArrayList<>();
        // Each element must be an object holding the key, or the read fails.
        for (int i = 0; i < a.size(); i++) out.add(a.get(i).getAsJsonObject().get(key).getAsString());
        return out;
    }

    @Test
    public void myContacts() {
        Activity main = signIn("ana@example.com", "1234");
        drawer(main, 3);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 4);
        // The list is expected in exactly this order, which is alphabetical by first name.
        assertEquals(Arrays.asList("Diana Martín", "Elena Sánchez", "Fátima Romero", "Gloria Navarro"), names(list));
        View diana = row(list, "Diana Martín");
        assertEquals("Consultora financiera", text(diana, R.id.cargo));
        // The position line starts with the city followed by a comma.
        assertTrue(text(diana, R.id.position).startsWith("Madrid,"));

        type(main, R.id.edit_name, "glo");
        click(main, R.id.search);
        // A lowercase fragment matches inside the name, leaving a single contact.
        idleUntil(() -> names(list).equals(Arrays.asList("Gloria Navarro")));
        // Only the keyboard's search action on the empty field brings back all four.
        type(main, R.id.edit_name, "");
        click(main, R.id.search);   // an empty filter with the button does nothing
        ((EditText) main.findViewById(R.id.edit_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> names(list).size() == 4);
    }

    @Test
    public void searchMembers() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        drawer(main, 4);
        ListView list = list(main);
        // The first page holds eight members. Scrolling to the eighth row loads five more, making
        // 13, and the signed-in user is not among them.
        idleUntil(() -> names(list).size() == 8);
        row(list, names(list).get(7));                      // scrolling to the end brings page 2
        idleUntil(() -> names(list).size() == 13);
        assertFalse(names(list).contains("Ana García"));
        type(main, R.id.edit_name, "ar");
        click(main, R.id.search);                           // a filter after paging replaces the list
        // The filter replaces the paged list with the three names that contain it.
        idleUntil(() -> names(list).equals(Arrays.asList("Diana Martín", "Gloria Navarro", "Marta Vega")));

        type(main, R.id.edit_name, "");
        ((EditText) main.findViewById(R.id.edit_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> names(list).size() == 8);
        View bea = row(list, "Beatriz López");
        // A member not yet connected shows add and no message. After the invite is confirmed and
        // the list refreshed, add disappears and message is still hidden.
        assertTrue(shown(bea, R.id.add_contact) && !shown(bea, R.id.send_message));
        bea.findViewById(R.id.add_contact).performClick();
        assertEquals(main.getString(R.string.contact_invitado), awaitAlert());
        confirm();
        ((EditText) main.findViewById(R.id.edit_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> !shown(row(list, "Beatriz López"), R.id.add_contact));
        assertFalse(shown(row(list, "Beatriz López"), R.id.send_message));

        // The message button starts three activities in order: the chat, a view of the member's
        // profile URL, then a chooser. Each getNextStartedActivity takes the next one.
        row(list, "Diana Martín").findViewById(R.id.send_message).performClick();
        assertEquals("Diana Martín", text(next(main), R.id.title));          // the chat, after
        assertEquals(server.baseUrl() + "/web/perfil/13", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        row(list, "Julia Ortega").findViewById(R.id.content).performClick();
        DetalleContactActivity profile = next(main);
        assertEquals("Julia Ortega", text(profile, R.id.dco_user_name));
    }

    @Test
    public void profile() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        drawer(main, 4);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 8);
        row(list, "Diana Martín").findViewById(R.id.content).performClick();
        DetalleContactActivity diana = next(main);
        // The job line joins title, the dpo_en word and company. The bio arrives asynchronously,
        // and sections with no entries are hidden.
        assertEquals("Consultora financiera " + main.getString(R.string.dpo_en) + " Capital Norte", text(diana, R.id.dco_user_cargo));
        idleUntil(() -> text(diana, R.id.dco_bio_desc).equals("Ayudo a pymes a ordenar sus finanzas."));
        assertEquals(1, ((ViewGroup) diana.findViewById(R.id.dco_exp_list)).getChildCount());
        assertFalse(shown(diana, R.id.dco_educ) || shown(diana, R.id.dco_lang) || shown(diana, R.id.dco_cert));
        assertFalse(shown(diana, R.id.dco_add));
        click(diana, R.id.inbox);
        assertEquals("Diana Martín", text(next(diana), R.id.title));

        row(list, "Beatriz López").findViewById(R.id.content).performClick();
        DetalleContactActivity bea = next(main);
        // A member who is not a contact has no inbox button. After the add, the server's search
        // reports miContacto 2 for that member.
        assertFalse(shown(bea, R.id.inbox));
        click(bea, R.id.dco_add);
        assertEquals(main.getString(R.string.contact_invitado), awaitAlert());
        JsonObject found = api(10, "/api/ContactosService/MisContactos", "buscador", "1", "texto", "Beatriz");
        assertEquals(2, found.getAsJsonArray("contactos").get(0).getAsJsonObject().get("miContacto").getAsInt());

        click(main, R.id.menu_contact_image);               // own profile: no add, no message
        DetalleContactActivity own = next(main);
        // On the user's own profile the whole button row is hidden.
        assertFalse(shown(own, R.id.rel_button));
    }

    @Test
    public void chats() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        click(main, R.id.messages);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 2);
        // Two chats, newest first, and only the first carries the read marker.
        assertEquals(Arrays.asList("Diana Martín", "Elena Sánchez"), names(list));
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        View diana = row(list, "Diana Martín");
        assertEquals("Ya lo tienes en tu correo. ¿Lo comentamos el lunes?", text(diana, R.id.last));
        assertTrue(shown(diana, R.id.read));
        assertFalse(shown(row(list, "Elena Sánchez"), R.id.read));

        // A message from another member, then the new_message broadcast the screen listens for,
        // moves that chat to the top.
        api(14, "/api/ChatService/Mensaje", "idUserDestino", "10", "texto", "¿Café?");
        main.sendBroadcast(new Intent("new_message"));
        idleUntil(() -> names(list).get(0).equals("Elena Sánchez"));
        row(list, "Diana Martín").findViewById(R.id.rel_chat).performClick();
        assertEquals("Diana Martín", text(next(main), R.id.title));
    }

    @Test
    public void chatThread() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        click(main, R.id.messages);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 2);
        row(list, "Diana Martín").findViewById(R.id.rel_chat).performClick();
        ChatActivity chat = next(main);
        // The subtitle counts the messages, so waiting for 3 waits for the thread to load.
        idleUntil(() -> text(chat, R.id.subtitle).equals(chat.getString(R.string.messages_number, 3)));
        ListView thread = (ListView) chat.findViewById(R.id.list);
        assertEquals("Hola Diana, ¿tienes ya el informe?", text(thread.getChildAt(0), R.id.text));
        // Sent and received bubbles use different gravity, so the first two rows, one from each
        // side, must differ.
        assertTrue(((LinearLayout) thread.getChildAt(0)).getGravity() != ((LinearLayout) thread.getChildAt(1)).getGravity());

        click(chat, R.id.send);
        // An empty send is refused with p_fill before anything reaches the server.
        assertEquals(chat.getString(R.string.p_fill), awaitAlert());
        confirm();
        type(chat, R.id.edit_text, "El lunes a las diez.");
        click(chat, R.id.send);
        // The count reaching 4 and the field emptying show that the send went through.
        idleUntil(() -> text(chat, R.id.subtitle).equals(chat.getString(R.string.messages_number, 4)));
        assertEquals("", text(chat, R.id.edit_text));

        // On the recipient's side the newest chat holds the text with leido 0, one unread message
        // is counted, and a notification with idTipo 5 is listed.
        JsonObject mine = api(13, "/api/ChatService/Listado").getAsJsonArray("chats").get(0).getAsJsonObject();
        assertEquals("El lunes a las diez.", mine.get("texto").getAsString());
        assertEquals("0", mine.get("leido").getAsString());
        assertEquals(1, api(13, "/api/NotificacionesService/NotificacionesSinLeer").get("mensajes").getAsInt());
        assertTrue(ids(api(13, "/api/NotificacionesService/ListadoNotificaciones", "tipo", "1").getAsJsonArray("notificaciones"), "idTipo").contains("5"));
    }

    @Test
    public void networkingMap() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        MapsActivity map = openMap(main);
        // Child 1 of the marker layer's parent is the info window that every marker tap fills.
        // Five members are within range of this fix.
        ViewGroup markers = fix(map, 40.4168, -3.7038), window = (ViewGroup) ((ViewGroup) markers.getParent()).getChildAt(1);
        idleUntil(() -> markers.getChildCount() == 5);
        List<String> seen = new ArrayList<>();
        // Markers are tapped in turn. Contacts show message and no add, while the others show add
        // and no message.
        for (int i = 0; i < 5; i++) {
            markers.getChildAt(i).performClick();
            seen.add(text(window, R.id.name));
            boolean contact = seen.get(i).equals("Diana Martín") || seen.get(i).equals("Elena Sánchez");
            assertEquals(contact, shown(window, R.id.send_message));
            assertEquals(!contact, shown(window, R.id.add_contact));
        }
        // Only four names are required; the fifth marker's name is still read and used for the
        // profile check below.
        assertTrue(seen.containsAll(Arrays.asList("Helena Torres", "Julia Ortega", "Laura Castro", "Diana Martín")));
        // Tapping the window opens the profile of the last marker tapped.
        window.performClick();
        DetalleContactActivity profile = next(map);
        assertEquals(seen.get(4), text(profile, R.id.dco_user_name));

        click(map, R.id.btn_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_my).performClick();
        confirm();
        // The rb_my filter keeps only contacts, leaving two markers.
        idleUntil(() -> markers.getChildCount() == 2);

        click(map, R.id.btn_disable);
        confirm();
        idleUntil(map::isFinishing);
        // Disabling networking closes the map and clears both the networkingAct and loc flags.
        assertFalse(Common.getStorage().getBoolean("networkingAct", false) || Common.getStorage().getBoolean("loc", false));
        // Pausing and resuming main triggers its calls. About 1.5 seconds of idling lets them
        // reach the server before the points are read from another member's side.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);       // back on the main screen
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);  // its calls land
        JsonArray pois = api(13, "/api/NetworkingService/GetPois", "coordX", "40.42", "coordY", "-3.70").getAsJsonArray("pois");
        assertFalse(ids(pois, "idUsuario").contains("10"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void guestPromptLeadsToLogin() {
        // A guest sees the member list, but tapping a row asks for login. Confirming opens the
        // login screen.
        Activity main = guest();
        drawer(main, 4);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 8);
        View row = row(list, "Beatriz López");
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getAdapter().getItemId(at));
        assertEquals(main.getString(R.string.no_login), awaitAlert());
        confirm();
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    /** A keyboard's Done key (an action with no key event) on the name filter leaves both lists as they are. */
    @Test
    public void doneKeyOnNameFilter() {
        Activity main = signIn("ana@example.com", "1234");
        // Sections 3 and 4 hold 4 and 8 rows respectively. Each is checked after the Done action.
        for (int section : new int[] {3, 4}) {
            drawer(main, section);
            ListView list = list(main);
            idleUntil(() -> names(list).size() == (section == 3 ? 4 : 8));
            ((EditText) main.findViewById(R.id.edit_name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(section == 3 ? 4 : 8, names(list).size());
        }
    }

    @Test
    public void relations() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        drawer(main, 4);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 8);
        // Either direction of a pending request hides both buttons on that row.
        for (String pending : new String[] {"Helena Torres", "Irene Molina"})  // asked either way: no button
            assertFalse(shown(row(list, pending), R.id.add_contact) || shown(row(list, pending), R.id.send_message));
        View bea = row(list, "Beatriz López");
        bea.findViewById(R.id.add_contact).performClick();
        assertEquals(main.getString(R.string.contact_invitado), awaitAlert());
        confirm();
        // A second invite to the same member is refused with conn_ko_tittle.
        bea.findViewById(R.id.add_contact).performClick();  // already invited
        assertEquals(main.getString(R.string.conn_ko_tittle), awaitAlert());
        confirm();
        // The invitee finds the invite among type 2 notifications and accepts it through the API.
        assertTrue(api(11, "/api/NotificacionesService/ListadoNotificaciones", "tipo", "2").toString().contains("\"idUsuario\":10"));
        assertEquals("1", api(11, "/api/ContactosService/AceptarContacto", "idUsuarioContacto", "10").get("status").getAsString());
        assertEquals("1", api(10, "/api/ContactosService/InvitarContacto", "idUsuarioContacto", "17").get("status").getAsString()); // she had asked
        ((EditText) main.findViewById(R.id.edit_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only a fresh search reloads the rows so both new contacts show message.
        idleUntil(() -> shown(row(list, "Beatriz López"), R.id.send_message) && shown(row(list, "Helena Torres"), R.id.send_message));
        for (String id : new String[] {"10", "999", "13", "0"})                 // self, unknown, contact, none
            assertEquals("0", api(10, "/api/ContactosService/InvitarContacto", "idUsuarioContacto", id).get("status").getAsString());
        // A call with no signed-in member is refused as well.
        assertEquals("0", api(0, "/api/ContactosService/InvitarContacto", "idUsuarioContacto", "19").get("status").getAsString());
        drawer(main, 3);
        // The two new contacts raise the contact list from four to six.
        idleUntil(() -> list(main).getAdapter() != null && names(list(main)).size() == 6);
    }

    @Test
    public void chatByPairAndUnread() throws Exception {
        Activity main = signIn("ana@example.com", "1234");
        drawer(main, 3);
        ListView list = list(main);
        idleUntil(() -> names(list).size() == 4);
        row(list, "Fátima Romero").findViewById(R.id.inbox).performClick();
        // Opening a chat with a contact who has none gives a thread of zero messages.
        ChatActivity chat = next(main);                                        // no chat yet: an empty thread
        assertEquals("Fátima Romero", text(chat, R.id.title));
        idleUntil(() -> text(chat, R.id.subtitle).equals(chat.getString(R.string.messages_number, 0)));
        for (String t : new String[] {"Hola Fátima", "¿Hablamos?"}) {
            type(chat, R.id.edit_text, t);
            click(chat, R.id.send);
            // Each send clears the field, so waiting for an empty field keeps the two sends in
            // order.
            idleUntil(() -> text(chat, R.id.edit_text).isEmpty());
        }
        idleUntil(() -> text(chat, R.id.subtitle).equals(chat.getString(R.string.messages_number, 2)));
        // The sender's list grows by one chat, not two, for the pair. The recipient has it unread
        // with two unread messages.
        assertEquals(3, api(10, "/api/ChatService/Listado").getAsJsonArray("chats").size());  // one chat for the pair
        assertEquals("0", api(15, "/api/ChatService/Listado").getAsJsonArray("chats").get(0).getAsJsonObject().get("leido").getAsString());
        assertEquals(2, api(15, "/api/NotificacionesService/NotificacionesSinLeer").get("mensajes").getAsInt());
        // Opening the thread as the recipient returns both messages and resets the unread count to
        // 0.
        assertEquals(2, api(15, "/api/ChatService/Detalle", "idUserDestino", "10").getAsJsonArray("mensajes").size());
        assertEquals(0, api(15, "/api/NotificacionesService/NotificacionesSinLeer").get("mensajes").getAsInt());
        // An unknown member, or a message with no valid recipient, is refused with status 0.
        assertEquals("0", api(10, "/api/ChatService/Detalle", "idUserDestino", "999").get("status").getAsString());
        assertEquals("0", api(10, "/api/ChatService/Mensaje", "idChat", "3", "idUserDestino", "null", "texto", "x").get("status").getAsString());
    }

    @Test
    public void chatFromNotificationHasTitle() throws Exception {
        // The message is sent before login, so the alerts already hold its notification.
        api(14, "/api/ChatService/Mensaje", "idUserDestino", "10", "texto", "¿Café?");
        Activity main = signIn("ana@example.com", "1234");
        click(main, R.id.alerts);
        ListView alerts = (ListView) main.findViewById(R.id.content_frame).findViewById(R.id.list);
        idleUntil(() -> alerts.getAdapter() != null && alerts.getAdapter().getCount() > 0);
        int at = 0;
        while (!(alerts.getAdapter().getItem(at) instanceof Notificacion) || ((Notificacion) alerts.getAdapter().getItem(at)).getIdTipo() != 5) at++;
        alerts.performItemClick(null, at, alerts.getAdapter().getItemId(at));
        ChatActivity chat = next(main);
        idleUntil(() -> text(chat, R.id.title).equals("Elena Sánchez"));
    }

    /** Leaving the map before its first fix and coming back: the fix still loads the members around. */
    @Test
    public void mapLeftBeforeTheFirstFixStillLoads() {
        MapsActivity map = openMap(signIn("ana@example.com", "1234"));
        // The first idle lets the map finish starting before it is paused, stopped and resumed
        // with no fix yet.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(map);
        in.callActivityOnStop(map);
        in.callActivityOnRestart(map);
        in.callActivityOnStart(map);
        in.callActivityOnResume(map);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix arrives only after the map has been resumed, and it must still bring all five
        // markers.
        ViewGroup markers = fix(map, 40.4168, -3.7038);
        idleUntil(() -> markers.getChildCount() == 5);
    }

    @Test
    public void mapShowsOnlyMembersNearby() {
        MapsActivity map = openMap(signIn("ana@example.com", "1234"));
        ViewGroup markers = fix(map, 19.4326, -99.1332);                        // Mexico City
        // Only one member is near this fix, so the single marker's window shows that member.
        idleUntil(() -> markers.getChildCount() == 1);
        markers.getChildAt(0).performClick();
        assertEquals("Olga Méndez", text(((ViewGroup) markers.getParent()).getChildAt(1), R.id.name));
    }
}
