/*
 * Walks the account flows through the test server: login statuses, guest browsing, social prefill,
 * password and confirmation mails, the registration wizard, logout, about, and the first-access
 * photo. Helpers tap, type and pick rows the way a user would, then idle the main looper so posted
 * work has run before the next assertion. Results are checked on screen, through alerts read by
 * answer, and on the server, through the login API's status afterwards. The stub.signin.profile
 * property feeds social sign-in, and the @After clears it so a profile from one test never
 * prefills the next.
 */
package com.welmelio.womenalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welmelio.womenalia.AppTestCase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.*;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The account jobs: welcome, guest entry, login, social sign-in, forgot password, registration, logout, about. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestCase {
    /**
     * The single %s is the email. Each test formats its own address into it before setting the
     * sign-in property.
     */
    private static final String PROFILE = "{\"id\":\"77\",\"email\":\"%s\",\"firstName\":\"Rosa\",\"lastName\":\"Vidal\","
            + "\"gender\":\"female\",\"imageUrl\":\"http://localhost:9020/img/rosa.png\"}";

    @After
    public void signOutProvider() {
        // Tests that set the property partway through a flow also clear it themselves. This is the
        // fallback for the ones that leave it set.
        System.clearProperty("stub.signin.profile");
    }

    /** Waits for an alert, presses its button and returns its message. */
    private static String answer() {
        // The message is captured before the positive button is pressed, so the caller can both
        // check the text and clear the alert before its next step.
        String text = awaitAlert();
        click(ShadowDialog.getLatestDialog(), R.id.possitive);
        return text;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click runs whatever the listener posted, so the caller sees its effects
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String str(Activity a, int id) {
        return a.getString(id);
    }

    /** Taps the row of a list, as a user's tap. */
    private static void tapRow(ListView list, int position) {
        // getView builds a fresh row for the position, because that row may not be laid out yet.
        // The position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker with the button and taps a row of the dialog's list. */
    private static void pick(Activity a, int button, int position) {
        click(a, button);
        // The list is taken from the latest dialog, so pick only works when the button itself
        // opens a picker.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list), position);
    }

    /** Opens settings from the drawer. */
    private static void settings(Activity main) {
        // Child 1 of the drawer layout holds the menu, and item 9 of its list is settings.
        // Reordering the menu breaks this index.
        View drawer = ((ViewGroup) main.findViewById(R.id.drawer_layout)).getChildAt(1);
        tapRow((ListView) drawer.findViewById(R.id.list), 9);
    }

    /** Fills step 1 and goes on to step 2. */
    private static Activity step1(Activity register, String name, String email, String pass) {
        type(register, R.id.edit_name, name);
        type(register, R.id.edit_last, "Vidal");
        // A null email leaves the field as it is, which is how the social sign-up path uses it.
        if (email != null) type(register, R.id.edit_mail, email);
        type(register, R.id.edit_pass, pass);
        // A click toggles the box, so it is clicked only when unchecked. A check left by an
        // earlier round or a prefill would otherwise be cleared.
        if (!((CheckBox) register.findViewById(R.id.terms_check)).isChecked()) click(register, R.id.terms_check);
        click(register, R.id.btn_register);
        return next(register);
    }

    /** Presses the step's button too early and checks the alert it shows. */
    private static void mistake(Activity step, int alert) {
        click(step, R.id.btn_register);
        assertEquals(step.getString(alert), answer());
    }

    /**
     * Steps 2 to 5 (Spain/Madrid, employee, sector 1, area 1, situation 2, interests 1-3); returns step 6.
     * With checks, each step's button is first pressed with something missing.
     */
    private static Activity steps2to5(Activity r2, boolean checks) {
        if (checks) {
            // An empty step gives fill_fields, and the province picker refuses to open before a
            // country is chosen. That is why the country is picked before the province below.
            mistake(r2, R.string.fill_fields);
            click(r2, R.id.edit_provincia);
            assertEquals(r2.getString(R.string.r2_select_country_first), answer());
        }
        click(r2, R.id.rb_woman);
        pick(r2, R.id.edit_country, 0);
        pick(r2, R.id.edit_provincia, 1);
        type(r2, R.id.edit_cargo, "Analista");
        type(r2, R.id.edit_empresa, "Acme");
        // The age box is left until last, so this mistake proves every other field passes and only
        // the age confirmation is missing.
        if (checks) mistake(r2, R.string.r2_mayor_edad_required);
        click(r2, R.id.age_check);
        click(r2, R.id.btn_register);
        Activity r3 = next(r2);
        pick(r3, R.id.edit_actually, 0);
        // Only one of the three pickers is filled at this point, so fill_fields must also fire on
        // a partly filled step.
        if (checks) mistake(r3, R.string.fill_fields);
        pick(r3, R.id.edit_sector, 0);
        pick(r3, R.id.edit_area, 0);
        click(r3, R.id.btn_register);
        Activity r4 = next(r3);
        if (checks) mistake(r4, R.string.fill_fields);
        tapRow((ListView) r4.findViewById(R.id.list), 1);
        click(r4, R.id.btn_register);
        Activity r5 = next(r4);
        for (int i = 0; i < 3; i++) {
            // The alert fires with two interests ticked. The third tick then meets the minimum,
            // and the button moves on.
            if (checks && i == 2) mistake(r5, R.string.r5_min_fields);
            tapRow((ListView) r5.findViewById(R.id.list), i);
        }
        click(r5, R.id.btn_register);
        Activity r6 = next(r5);
        // Step 6 is returned with nothing chosen. Callers tap its row themselves.
        if (checks) mistake(r6, R.string.fill_fields);
        return r6;
    }

    /**
     * Picks a photo on the first-access screen as Android would: a gallery app answers with a file Uri
     * of a small JPEG, then the crop app answers the way the crop intent asks.
     */
    private static void pickPhoto(Activity access) throws Exception {
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        // Registering a gallery activity with an image GET_CONTENT filter makes such an intent
        // resolvable in the shadow package manager, so the app has an activity to start.
        shadowOf(access.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(access.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        pick(access, R.id.access_photo_button, 0);
        Intent picked = shadowOf(access).getNextStartedActivity();
        File jpeg = new File(access.getCacheDir(), "picked.jpg");
        // A 600 by 400 image is not square, so the crop step has real work to do.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        writeJpeg(bitmap, jpeg);
        // Delivering the result to the started intent acts as the gallery's answer. The app is
        // then expected to start a crop intent on the returned file.
        shadowOf(access).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent crop = shadowOf(access).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app's answer is simulated by decoding the JPEG and scaling it to 512 by 512.
        Bitmap square = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(Files.readAllBytes(jpeg.toPath()), 0, (int) jpeg.length()), 512, 512, true);
        Intent cropped = new Intent();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A crop intent asks for its output either in a file named by EXTRA_OUTPUT or inline as
        // the data extra. Both are answered, so the helper follows whichever form the app
        // requests.
        if (output == null) cropped.putExtra("data", square);
        else writeJpeg(square, new File(output.getPath()));
        shadowOf(access).receiveResult(crop, Activity.RESULT_OK, cropped);
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws Exception {
        // The JPEG is compressed into memory at quality 90 and then written as a whole, so the
        // file is complete before any reader opens it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Files.write(file.toPath(), out.toByteArray());
    }


    /**
     * Reads a URL's whole body. It is used to follow a mail link and to fetch an uploaded photo.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void welcomeOpensLoginTakeALookAndVideo() {
        Activity welcome = welcome();
        assertTrue(welcome instanceof WelcomeActivity);
        // The same welcome instance is clicked after each next, so every button is tested from the
        // welcome screen without navigating back.
        click(welcome, R.id.btn_login);
        assertTrue(next(welcome) instanceof LoginActivity);
        click(welcome, R.id.btn_vistazo);
        assertTrue(next(welcome) instanceof VistazoActivity);
        click(welcome, R.id.btn_play);
        Intent video = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video leaves the app through ACTION_VIEW on the server's /web/video path.
        assertEquals(server.baseUrl() + "/web/video", video.getDataString());
    }

    @Test
    public void takeALookRegistersOrBrowsesAsGuest() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_vistazo);
        Activity vistazo = next(welcome);
        click(vistazo, R.id.btn_register);
        assertTrue(next(vistazo) instanceof RegisterActivity);
        click(vistazo, R.id.btn_vistazo);
        assertTrue(next(vistazo) instanceof MainNewActivity);
        // Browsing from the look screen enters the main screen with no session.
        assertFalse(loggedIn());
    }

    @Test
    public void emailLoginShowsEachStatus() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        // The alerts come in order: empty fields, then a wrong password for a known account, then
        // an account with l_user_no_confirm. Each is answered before the next attempt.
        click(login, R.id.btn_login);
        assertEquals(str(login, R.string.fill_fields), answer());
        type(login, R.id.edit_user, "ana@example.com");
        type(login, R.id.edit_pass, "9999");
        click(login, R.id.btn_login);
        assertEquals(str(login, R.string.l_mail_wrong), answer());
        type(login, R.id.edit_user, "carmen@example.com");
        type(login, R.id.edit_pass, "1234");
        click(login, R.id.btn_login);
        assertEquals(str(login, R.string.l_user_no_confirm), answer());
        // Only the email is retyped. The password field still holds 1234 from the previous
        // attempt.
        type(login, R.id.edit_user, "bea@example.com");
        click(login, R.id.btn_login);
        Activity access = next(login);
        // The greeting shows the first name from the server's profile, which does not appear in
        // the login email.
        assertTrue(((TextView) access.findViewById(R.id.access_title)).getText().toString().contains("Beatriz"));
        assertTrue(loggedIn());
        click(access, R.id.saltar);
        assertTrue(next(access) instanceof MainNewActivity);
    }

    @Test
    public void socialSignInPrefillsRegistration() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        click(login, R.id.btn_google);
        // With no profile property set, the sign-in stub yields nothing, so the first press starts
        // no activity.
        assertNull(shadowOf(login).peekNextStartedActivity());
        System.setProperty("stub.signin.profile", String.format(PROFILE, "rosa@example.com"));
        click(login, R.id.btn_google);
        Activity register = next(login);
        assertEquals("Rosa", ((TextView) register.findViewById(R.id.edit_name)).getText().toString());
        EditText mail = (EditText) register.findViewById(R.id.edit_mail);
        assertEquals("rosa@example.com", mail.getText().toString());
        // The mail field is locked because the address came from the provider.
        assertFalse(mail.isEnabled());
        // Signing in with another provider from the register screen opens a fresh prefilled
        // register screen and finishes the old one.
        click(register, R.id.btn_facebook);
        Activity again = next(register);
        assertEquals("Vidal", ((TextView) again.findViewById(R.id.edit_last)).getText().toString());
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgotPasswordAndResendConfirmation() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        click(login, R.id.forgot);
        Activity forgot = next(login);
        click(forgot, R.id.btn_remember);
        assertEquals(str(forgot, R.string.fill_fields), answer());
        type(forgot, R.id.edit_user, "nadie@example.com");
        click(forgot, R.id.btn_remember);
        assertEquals(str(forgot, R.string.f_no_mail_registered), answer());
        type(forgot, R.id.edit_user, "ana@example.com");
        click(forgot, R.id.btn_remember);
        assertEquals(str(forgot, R.string.f_remember_ok), answer());
        // The reset link is read from the server's record of mail sent to that address, not from
        // the app.
        assertTrue(server.lastMailLink("ana@example.com").contains("/web/restablecer/"));
        click(forgot, R.id.btn_mail);
        // The already confirmed account is refused a new confirmation mail. The account with the
        // pending confirmation is sent a /web/confirmar/ link.
        assertEquals(str(forgot, R.string.f_already_confirmed), answer());
        type(forgot, R.id.edit_user, "carmen@example.com");
        click(forgot, R.id.btn_mail);
        assertEquals(str(forgot, R.string.f_remember_ok), answer());
        assertTrue(server.lastMailLink("carmen@example.com").contains("/web/confirmar/"));
    }

    @Test
    public void manualRegistrationAwaitsConfirmation() throws Exception {
        Activity welcome = welcome();
        click(welcome, R.id.btn_vistazo);
        Activity vistazo = next(welcome);
        click(vistazo, R.id.btn_register);
        Activity first = next(vistazo);
        // A social prefill is opened and backed out of, with the property cleared in between. The
        // manual registration that follows therefore starts from an empty register screen.
        System.setProperty("stub.signin.profile", String.format(PROFILE, "rosa.m@example.com"));
        click(first, R.id.btn_google);
        System.clearProperty("stub.signin.profile");
        click(next(first), R.id.btn_back); // a social prefill left unused
        click(vistazo, R.id.btn_register);
        Activity register = next(vistazo);
        click(register, R.id.terms_text);
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms text opens the in-app webview, passing the server's terms page in the url
        // extra.
        assertEquals(server.baseUrl() + "/web/terminos", terms.getStringExtra("url"));
        Activity r6 = steps2to5(step1(register, "Rosa", "rosa.m@example.com", "abcd"), false);
        tapRow((ListView) r6.findViewById(R.id.list), 0);
        click(r6, R.id.btn_register);
        assertEquals(str(r6, R.string.r_register_ok), answer());
        // A manual sign-up ends on welcome with both wizard screens finishing and no session.
        assertTrue(next(r6) instanceof WelcomeActivity);
        assertTrue(r6.isFinishing() && register.isFinishing());
        assertFalse(loggedIn());
        String[] login = {"email", "rosa.m@example.com", "password", "abcd"};
        // The login API reports status -2 before the mail link is followed and 2 afterwards. The
        // reply then also holds the job title and the province code chosen in the wizard.
        assertTrue(api(0, "/api/UsuarioService/Login", login).toString().contains("\"status\":\"-2\""));
        get(server.lastMailLink("rosa.m@example.com"));
        String reply = api(0, "/api/UsuarioService/Login", login).toString();
        assertTrue(reply, reply.contains("\"status\":\"2\"") && reply.contains("Analista") && reply.contains("ES-M"));
    }

    @Test
    public void socialRegistrationIsConfirmedAtOnce() throws Exception {
        System.setProperty("stub.signin.profile", String.format(PROFILE, "rosa@example.com"));
        Activity welcome = welcome();
        click(welcome, R.id.btn_vistazo);
        Activity vistazo = next(welcome);
        click(vistazo, R.id.btn_register);
        Activity register = next(vistazo);
        // With the property set, the provider press prefills step 1, so step1 is given a null
        // email. The profile's gender has already selected rb_woman on step 2.
        click(register, R.id.btn_twitter);
        Activity r2 = step1(next(register), "Rosa", null, "abcd");
        assertTrue(((RadioButton) r2.findViewById(R.id.rb_woman)).isChecked());
        Activity r6 = steps2to5(r2, false);
        tapRow((ListView) r6.findViewById(R.id.list), 1);
        click(r6, R.id.btn_register);
        Activity access = next(r6);
        assertTrue(access instanceof AccessActivity);
        assertTrue(((TextView) access.findViewById(R.id.access_title)).getText().toString().contains("Rosa"));
        assertTrue(loggedIn());
        // No mail was sent, yet the login API already returns 2, so this sign-up needed no
        // confirmation link.
        assertNull(server.lastMailLink("rosa@example.com"));
        assertTrue(api(0, "/api/UsuarioService/Login", "email", "rosa@example.com", "password", "abcd").toString().contains("\"status\":\"2\""));
    }

    @Test
    public void logoutFromDrawerOrSettings() {
        Activity main = signIn("ana@example.com", "1234");
        assertTrue(main instanceof MainNewActivity && loggedIn());
        click(main, R.id.close_session);
        assertEquals(str(main, R.string.sure_logout), awaitAlert());
        // The negative button cancels the logout and keeps the session.
        click(ShadowDialog.getLatestDialog(), R.id.negative);
        assertTrue(loggedIn());
        settings(main);
        click(main, R.id.aj_btn_session);
        // Two alerts follow in turn: the question, then logout_ok once the question is accepted.
        assertEquals(str(main, R.string.sure_logout), answer());
        assertEquals(str(main, R.string.logout_ok), answer());
        assertTrue(next(main) instanceof WelcomeActivity);
        assertFalse(loggedIn());
    }

    @Test
    public void aboutFromSettingsShowsVersionAndYear() {
        Activity main = signIn("ana@example.com", "1234");
        settings(main);
        click(main, R.id.aj_btn_acerca);
        Activity about = next(main);
        // The label is the ab_version text, one space, then 1.9.4. The year line must end with the
        // current calendar year.
        assertEquals(str(about, R.string.ab_version) + " 1.9.4", ((TextView) about.findViewById(R.id.ab_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.ab_year)).getText().toString()
                .endsWith(" " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
    }

    @Test
    public void firstAccessPhotoIsUploadedAndServed() throws Exception {
        Activity access = signIn("nuria@example.com", "1234");
        pickPhoto(access);
        click(access, R.id.access_button);
        assertTrue(next(access) instanceof MainNewActivity);
        // The photo URL is read from the user stored in the app, so the check follows exactly what
        // the app saved after the upload.
        String url = ((Usuario) Common.getStorage().getSerializable("storage_user", null)).getUrlFoto();
        byte[] served = get(url);
        // The served body must be longer than 100 bytes and begin with 0xFF 0xD8, the JPEG
        // start-of-image marker.
        assertTrue(url, served.length > 100 && (served[0] & 0xff) == 0xFF && (served[1] & 0xff) == 0xD8);
        // After an upload the login API reports status 1 for this account.
        assertTrue(api(0, "/api/UsuarioService/Login", "email", "nuria@example.com", "password", "1234").toString().contains("\"status\":\"1\""));
    }

    /** The first-access screen recreated while the camera and then the crop app are open still crops and uploads the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)     // the native BitmapFactory.decodeFile cannot close its file on this JDK
    public void photoSurvivesARecreatedAccessScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        type(login, R.id.edit_user, "nuria@example.com");
        type(login, R.id.edit_pass, "1234");
        click(login, R.id.btn_login);
        // The access screen is built by hand from the intent that login started, so the test holds
        // a controller it can recreate later.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<AccessActivity> access = Robolectric.buildActivity(AccessActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Shoot");
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(login.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        pick(access.get(), R.id.access_photo_button, 0);
        Intent shoot = shadowOf(access.get()).getNextStartedActivity();
        // The camera's answer is a JPEG written at the EXTRA_OUTPUT path the app chose, with a
        // null result intent.
        Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        writeJpeg(bitmap, new File(photo.getPath()));
        // The screen is rebuilt before the camera result arrives. The crop data must still equal
        // the photo Uri, so the Uri has to survive the recreation.
        shadowOf(access.recreate().get()).receiveResult(shoot, Activity.RESULT_OK, null);
        Intent crop = shadowOf(access.get()).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        writeJpeg(bitmap, new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // A second recreate comes before the crop result. The empty result intent relies on the
        // file already written at the crop's output path.
        shadowOf(access.recreate().get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        click(access.get(), R.id.access_button);
        assertTrue(next(access.get()) instanceof MainNewActivity);
        assertTrue(api(0, "/api/UsuarioService/Login", "email", "nuria@example.com", "password", "1234").toString().contains("\"status\":\"1\""));
    }

    @Test
    public void removedPhotoIsNotUploaded() throws Exception {
        Activity access = signIn("bea@example.com", "1234");
        pickPhoto(access);
        // Pressing the photo button again opens a removal confirm. Accepting it drops the photo,
        // so the login status stays 2 instead of the 1 seen after an upload.
        click(access, R.id.access_photo_button);
        click(ShadowDialog.getLatestDialog(), R.id.possitive);
        click(access, R.id.access_button);
        assertTrue(next(access) instanceof MainNewActivity);
        assertTrue(api(0, "/api/UsuarioService/Login", "email", "bea@example.com", "password", "1234").toString().contains("\"status\":\"2\""));
    }

    @Test
    public void eachWizardStepChecksItsFields() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        click(login, R.id.btn_mail);
        Activity register = next(login);
        // Pressing register on an empty form first asks for the terms. Once they are checked, it
        // asks for the fields.
        mistake(register, R.string.r_accept_terms);
        click(register, R.id.terms_check);
        mistake(register, R.string.fill_fields);
        type(register, R.id.edit_name, "Rosa");
        type(register, R.id.edit_last, "Vidal");
        type(register, R.id.edit_mail, "rosa.c@example.com");
        type(register, R.id.edit_pass, "abc");
        // A three-letter password fails here, while the four-letter one in step1 below passes.
        mistake(register, R.string.r_pass_length);
        steps2to5(step1(register, "Rosa", "rosa.c@example.com", "abcd"), true);
    }

    @Test
    public void registrationRefusesAnExistingEmail() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_vistazo);
        Activity vistazo = next(welcome);
        click(vistazo, R.id.btn_register);
        Activity register = next(vistazo);
        String[] emails = {"ana@example.com", "carmen@example.com"};
        int[] alerts = {R.string.r_email_regist_confirm, R.string.r_email_regist_no_confirm};
        for (int i = 0; i < 2; i++) {
            // The register screen is reused for both rounds. step1 retypes every field and skips
            // the terms box that is already checked.
            Activity r6 = steps2to5(step1(register, "Rosa", emails[i], "abcd"), false);
            tapRow((ListView) r6.findViewById(R.id.list), 0);
            click(r6, R.id.btn_register);
            assertEquals(register.getString(alerts[i]), answer());
        }
    }
}
