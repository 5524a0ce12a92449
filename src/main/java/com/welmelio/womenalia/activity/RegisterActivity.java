/*
 * First registration screen. It collects name, surname, email and password, or prefills them from
 * a social profile, and hands them to the next step in a "user_details" map. Facebook sign-in goes
 * through the Facebook SDK: it reuses a saved token when that session is valid, otherwise it
 * authorizes, and then it fetches the "me" profile. Twitter, LinkedIn and Google go through
 * SocialAuthAdapter and ResponseListener. Both social paths build a UsuarioFb and restart this
 * screen with it under "user_fb", so initViews prefills the form and marks the sign-up as
 * automatic. The register button runs checkFields, which validates the form and starts register2.
 */
package com.welmelio.womenalia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.gson.Gson;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.UsuarioFb;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;

public class RegisterActivity extends AbstractActivity {

    private EditText mName, mLastName, mEmail, mPass;
    private CheckBox mTerms;

    /**
     * Social profile used for prefilling; it is null when the screen was opened without one, and
     * either social callback replaces it before the screen restarts.
     */
    private UsuarioFb user;
    /**
     * Progress dialog rebuilt on every click; it is shown only for the SocialAuth providers and
     * dismissed by each ResponseListener callback.
     */
    private ProgressDialog mDialog;

    /**
     * Static, so each onCreate replaces the adapter seen by all instances; ResponseListener reads
     * the profile back from it.
     */
    private static SocialAuthAdapter adapter;
    private AsyncFacebookRunner mAsyncRunner;
    /**
     * Activity-private preferences that keep the Facebook token and its expiry between launches.
     */
    private SharedPreferences mPrefs;
    /**
     * Index into providers of the last SocialAuth button pressed; the value 1 selects the Twitter
     * name mapping in ResponseListener.
     */
    private int mProvider;
    Profile profileMap;
    
    String FILENAME = "AndroidSSO_data";
    
    /*
    * FACEBOOK VARIABLES
    * */
    private Facebook facebook = new Facebook(Constants.APP_ID);
    
    /*
    * CAMPOS REGISTRO
    * */

    private String mAutomatico = "0";

    /**
     * Form values passed on to the next steps; the keys match the ones Register6Activity reads.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Order matters: onClick indexes this array with 1, 2 and 3, so Facebook at index 0 is never
     * passed to SocialAuth.
     */
    private final SocialAuthAdapter.Provider[] providers = {
            SocialAuthAdapter.Provider.FACEBOOK,
            SocialAuthAdapter.Provider.TWITTER,
            SocialAuthAdapter.Provider.LINKEDIN,
            SocialAuthAdapter.Provider.GOOGLEPLUS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Requires an extras bundle. The "user_fb" entry itself may be absent, which leaves user
        // null and the form empty.
        user = (UsuarioFb) getIntent().getExtras().get("user_fb");
        initViews(user);

        // Must exist before any social button is pressed, since onClick authorizes through it.
        adapter = new SocialAuthAdapter(new ResponseListener());

        mAsyncRunner = new AsyncFacebookRunner(facebook);
    }

    /*
    * CHECK IF FIELDS ARE FINE
    * */
    private void checkFields(){
        // Checks run in order and only the first failure is reported: terms first, then empty
        // fields, then password length.
        if(!mTerms.isChecked()){
            WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.r_accept_terms), 0, 0);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");

        }else if(!fillFields()){
            WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.fill_fields), 0, 0);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
        }else if(mPass.getText().toString().length() < 4){
            WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.r_pass_length), 0, 0);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
        }else{
            map.put("email", mEmail.getText().toString());
            map.put("nombre", mName.getText().toString());
            map.put("apellidos", mLastName.getText().toString());
            map.put("password", mPass.getText().toString());
            // "0" unless initViews found a social profile, in which case it is "1".
            map.put("automatico", mAutomatico);


            Bundle extras = new Bundle();
            // Gender and photo travel as separate extras, outside the map, and only when a social
            // profile exists.
            if(user != null){
                extras.putString("user_gender", user.getGenero());
                extras.putString("user_foto", user.getPhoto());
            }
            extras.putSerializable("user_details", map);
            FlowController.startActivity(mContext, FlowController.Activities.register2, false, extras, false);
        }
    }

    /*
   * CHECK IF FIELDS ARE FINE
   * */
    private boolean fillFields(){
        // Only checks for empty text, so a field that holds spaces counts as filled.
        return (!TextUtils.isEmpty(mName.getText()) && !TextUtils.isEmpty(mLastName.getText()) && !TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mPass.getText()));
    }


    @Override
    public int getGroup() {
        return Constants.GROUP_NO_NEED_REGISTRATION;
    }

    private void initViews(UsuarioFb user){
        mName = (EditText) findViewById(R.id.edit_name);
        mLastName = (EditText) findViewById(R.id.edit_last);
        mEmail = (EditText) findViewById(R.id.edit_mail);
        mPass = (EditText) findViewById(R.id.edit_pass);
        mTerms = (CheckBox) findViewById(R.id.terms_check);

        // Prefill path, taken when this screen was restarted with a social profile.
        if(user != null){
            // This screen only ever sets it to true; the last step sends the "automatico" that
            // this screen puts in the map.
            Common.getStorage().putBoolean("user_fb", true);
            mAutomatico = "1";

            mName.setText(user.getNombre());
            mLastName.setText(user.getApellidos());
            // The email is locked only when the provider supplied one; otherwise the user can
            // still type it.
            if(!TextUtils.isEmpty(user.getEmail())) {
                mEmail.setText(user.getEmail());
                mEmail.setEnabled(false);
            }
        }
    }

    public void getProfileInformation() {
        // Asks the Graph API for the current user's profile, using the session set up by
        // loginToFacebook.
        mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onComplete(String response, Object state) {
                /*
                * USER MODEL
                * */
                Gson gson = new Gson();
                // The JSON response is parsed straight into UsuarioFb, and the profile picture
                // address is built from the returned id.
                user = gson.fromJson(response, UsuarioFb.class);
                String img_value = "http://graph.facebook.com/"+ user.getId()+"/picture?type=large";
                user.setPhoto(img_value);
                Bundle extras = new Bundle();
                extras.putSerializable("user_fb", user);
                // Reopens this screen with the profile so initViews can prefill it.
                FlowController.startActivity(mContext, FlowController.Activities.register, true, extras, false);
            }

            @Override
            public void onIOException(IOException e, Object state) {

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e,
                    Object state) {
            }

            @Override
            public void onMalformedURLException(MalformedURLException e,
                    Object state) {

            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {

            }
        });

    }

    public void loginToFacebook() {

        // Restores any saved token and expiry first, so a still-valid session skips the authorize
        // dialog and goes straight to the profile request.
        mPrefs = getPreferences(MODE_PRIVATE);
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);

        if (access_token != null) {
            facebook.setAccessToken(access_token);
        }

        // 0 is the read default and means nothing was saved, so in that case no expiry is applied.
        if (expires != 0) {
            facebook.setAccessExpires(expires);
        }

        if (!facebook.isSessionValid()) {
            facebook.authorize(this,
                    new String[] {"email"},
                    new Facebook.DialogListener() {

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete(Bundle values) {
                            // Saves the new token and expiry for the next launch before fetching
                            // the profile.
                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("access_token",
                                    facebook.getAccessToken());
                            editor.putLong("access_expires",
                                    facebook.getAccessExpires());
                            editor.commit();


                            getProfileInformation();

                        }

                        @Override
                        public void onError(DialogError error) {

                        }

                        @Override
                        public void onFacebookError(FacebookError fberror) {

                        }

                    });
        } else {

            getProfileInformation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Hands the authorize result back to the Facebook SDK, which then calls the DialogListener
       // passed in loginToFacebook.
       facebook.authorizeCallback(requestCode, resultCode, data);
    }

    public void onClick(View view){
        // Facebook sign-in never shows this dialog; only the SocialAuth buttons below show it.
        mDialog = new ProgressDialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setMessage(getString(R.string.dialog_connection_loading));
        switch(view.getId()){
            case R.id.btn_facebook:
                loginToFacebook();
                break;
            case R.id.btn_twitter:
                mDialog.show();
                mProvider = 1;
                adapter.authorize(this, providers[1]);
                break;
            case R.id.btn_linkedin:
                mDialog.show();
                mProvider = 2;
                adapter.authorize(this, providers[2]);
                break;
            case R.id.btn_google:
                mDialog.show();
                mProvider = 3;
                adapter.authorize(this, providers[3]);
                break;
            case R.id.terms_text:
                Bundle extras = new Bundle();
                // Falls back to a fixed default address when no terms address is stored.
                extras.putString("url", Common.getStorage().getString("terminos", "http://www.google.com"));
                extras.putString("titleWeb", getString(R.string.aj_terms));
                FlowController.startActivity(this, FlowController.Activities.web, false, extras, false);
                break;
            case R.id.btn_register:
                checkFields();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    /**
     * Listens response from providers
    */
    private final class ResponseListener implements DialogListener {

        @Override
        public void onComplete(Bundle values) {

            Log.d("Custom -UI", "Authentication Successful");
            mDialog.dismiss();

            // The profile is read from the shared adapter after authorization; if it is null, no
            // profile could be fetched and a toast is shown instead.
            profileMap = adapter.getUserProfile();

            if(profileMap != null){
                if(user == null){
                    user = new UsuarioFb();
                }
                // For Twitter (mProvider 1), nombre comes from the display name and apellidos from
                // the full name; the other providers give first and last names.
                if(mProvider != 1) {
                    user.setNombre(profileMap.getFirstName());
                    user.setApellidos(profileMap.getLastName());
                    user.setEmail(profileMap.getEmail());
                    user.setPhoto(profileMap.getProfileImageURL());
                    user.setGenero(profileMap.getGender());
                }else{
                    user.setNombre(profileMap.getDisplayName());
                    user.setApellidos(profileMap.getFullName());
                    user.setEmail(profileMap.getEmail());
                    user.setPhoto(profileMap.getProfileImageURL());
                    user.setGenero(profileMap.getGender());
                }

                Bundle extras = new Bundle();
                extras.putSerializable("user_fb", user);
                // Same restart as the Facebook path, carrying the profile under "user_fb".
                FlowController.startActivity(mContext, FlowController.Activities.register, true, extras, false);
            }else{
                Toast.makeText(mContext, R.string.network_error_server, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SocialAuthError arg0) {
            // Error, cancel and back only close the progress dialog and leave the form as it was.
            mDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mDialog.dismiss();
        }

        @Override
        public void onBack() {
            mDialog.dismiss();
        }
    }
}
