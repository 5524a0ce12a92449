/*
 * Handles sign-in: the login button sends the typed email, password and stored push token through
 * ConnectionLogin, and mConnListener reads the returned status to either show an error dialog or
 * save the user into Common storage and move on. Facebook sign-in reuses a token cached in the
 * activity's preferences, authorizes only when the session is not valid, then fetches the "me"
 * profile. LinkedIn, Twitter and Google go through the shared SocialAuthAdapter and
 * ResponseListener. Both social paths end by passing a UsuarioFb to the register screen. onCreate
 * must run before any click, since it creates adapter and mAsyncRunner.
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
import android.widget.EditText;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionLogin;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseLogin;
import com.welmelio.womenalia.model.UsuarioFb;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.util.VirtualStackManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;

public class LoginActivity extends AbstractActivity implements LocationListener{
	
	String FILENAME = "AndroidSSO_data";
	private AbstractActivity mContext;
	private EditText mEditUser;
	private EditText mEditPass;
	ResponseLogin mData;
	ConnectionLogin mConn;
	Profile profileMap;
	private ProgressDialog mDialog;
	private Facebook facebook = new Facebook(Constants.APP_ID);
	private AsyncFacebookRunner mAsyncRunner;	
	private SharedPreferences mPrefs;
	/**
	 * Index into providers of the SocialAuth network being signed in to, set just before
	 * adapter.authorize so ResponseListener can tell Twitter (1) from the others.
	 */
	private int mProvider;
	/**
	 * Static, so one adapter is shared by every LoginActivity instance; each onCreate replaces it
	 * with a new adapter bound to that instance's ResponseListener.
	 */
	private static SocialAuthAdapter adapter;

	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {
		@Override
		public void onConnectionFail(AbstractConnection connection) {				
		}
		
		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			mData = (ResponseLogin) connection.getResponse();
			
			if(mData != null) {
				
				String message = null;
				
				// Server status codes: 0, -1 and -2 only pick an error message; 1 and 2 store the
				// user and leave this screen; any other value, or a null response, shows nothing.
				if(mData.getStatus().equals("0")) { 
					message = getString(R.string.conn_ko_tittle); 
				} else if(mData.getStatus().equals("-1")) {
					message = getString(R.string.l_mail_wrong);
				} else if(mData.getStatus().equals("-2")) {
					message = getString(R.string.l_user_no_confirm);
				} else if (mData.getStatus().equals("1")) {
					
					// Saves the user object, its id and its web token for later screens;
					// String.valueOf turns a null token into the text "null".
					Common.getStorage().putSerializable("storage_user", mData.getUsuario());
					Common.getStorage().putString("storage_user_id", String.valueOf(mData.getUsuario().getIdUsuario()));
					Common.getStorage().putString("userTokenWeb", String.valueOf(mData.getUsuario().getToken()));
					FlowController.startActivity(mContext, FlowController.Activities.main_new, false, null, false);
					// Finishes the activities grouped with this one once the main screen has been
					// started.
					VirtualStackManager.get().finishGroup(mContext);
				
				} else if (mData.getStatus().equals("2")) {
					
					// Status 2 repeats the storage steps of status 1 but opens the access screen,
					// passing the user's name under "nombre".
					Bundle args = new Bundle();					
					Common.getStorage().putSerializable("storage_user", mData.getUsuario());
					Common.getStorage().putString("storage_user_id", String.valueOf(mData.getUsuario().getIdUsuario()));
					Common.getStorage().putString("userTokenWeb", String.valueOf(mData.getUsuario().getToken()));
					
					args.putString("nombre", mData.getUsuario().getNombre());
					FlowController.startActivity(mContext, FlowController.Activities.access, false, args, false);
					VirtualStackManager.get().finishGroup(mContext);
				}
												
				// message stays null for statuses 1 and 2, so no dialog appears on success.
				if(!TextUtils.isEmpty(message)) {
					WomenaliaAlertDialog.get(message, 0, 0).show(getSupportFragmentManager(), null);
				}				
			}
		}
	};
	
	/**
	 * Get user profile info after Facebook login 
	 */
	public void getProfileInformation() {
		
		// Runs the Graph "me" request asynchronously; on success Gson maps the JSON onto UsuarioFb
		// by field name and the register screen opens with it. The four error callbacks are empty,
		// so a failed request opens nothing.
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				
				Gson gson = new Gson();
				UsuarioFb usuario =  gson.fromJson(response, UsuarioFb.class);
				
				// The photo address is built from the profile id, not read from the response; for
				// example, id 123 gives the large picture of user 123.
				String img_value = "http://graph.facebook.com/" + usuario.getId() + "/picture?type=large";
				usuario.setPhoto(img_value);
				
				Bundle args = new Bundle();
				args.putSerializable("user_fb", usuario);
				
				FlowController.startActivity(mContext, FlowController.Activities.register, false, args, false);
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
	
	/**
	 * Restores a saved token and expiry before checking the session, so a session that is still
	 * valid skips the authorize dialog and goes straight to getProfileInformation.
	 */
	public void loginToFacebook() {
		
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		// 0 is the default for no saved expiry, in which case the expiry on facebook is left
		// unset.
		long expires = mPrefs.getLong("access_expires", 0);
 
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}
 
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
 
		if (!facebook.isSessionValid()) {
			
			facebook.authorize(this,
					new String[] {"email" }, new Facebook.DialogListener() {
 
						@Override
						public void onCancel() {
						}
 
						@Override
						public void onComplete(Bundle values) {
							
							// Persists the new token and expiry so the next loginToFacebook call
							// can reuse them; commit writes synchronously.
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the Facebook SDK, which delivers it to the authorize
		// listener in loginToFacebook.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Every click builds a new progress dialog, but only the LinkedIn, Twitter and Google buttons
	 * show it; ResponseListener dismisses it.
	 */
	public void onClick(View v) {
		
		mDialog = new ProgressDialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setMessage(getString(R.string.dialog_connection_loading));
		
		switch(v.getId()) {
		// Buttons
		case R.id.btn_back: finish(); break;
		case R.id.forgot: FlowController.startActivity(this, FlowController.Activities.forgot, false, null, false); break;
		case R.id.btn_mail: FlowController.startActivity(this, FlowController.Activities.register, false, null, false); break;
		case R.id.btn_login : 
			// Both fields must be non-empty; otherwise a fill-fields alert is shown and no request
			// is sent.
			if(!TextUtils.isEmpty(mEditUser.getText()) && !TextUtils.isEmpty(mEditPass.getText())) {
				mConn = new ConnectionLogin(this, null, mConnListener);									
				mConn.setEmail(mEditUser.getText().toString());
				mConn.setPassword(mEditPass.getText().toString());
				
				// The push token defaults to an empty string when none was stored, and is sent
				// along with the credentials.
				String token = Common.getStorage().getString("PushToken", "");	
				mConn.setToken(token);
				
				mConn.request();
			} else {
				WomenaliaAlertDialog.get(getString(R.string.fill_fields), 0, 0).show(getSupportFragmentManager(), null);
			}
		break;
		// Social nets
		case R.id.btn_linkedin: 			
			// mProvider takes the same index as providers, so ResponseListener knows which network
			// answered.
			mDialog.show(); mProvider = 2;			
			adapter.authorize(this, providers[2]);
			break;
		case R.id.btn_twitter: 			
			mDialog.show(); mProvider = 1;			
			adapter.authorize(this, providers[1]);
			break;
		case R.id.btn_facebook: loginToFacebook(); break;
		case R.id.btn_google: 
			mDialog.show(); mProvider = 3;			
			adapter.authorize(this, providers[3]);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);		
		
		mContext = this;
		mEditUser = (EditText)findViewById(R.id.edit_user);
		mEditPass = (EditText)findViewById(R.id.edit_pass);
		
		// adapter and mAsyncRunner are created here; onClick and getProfileInformation rely on
		// them.
		adapter = new SocialAuthAdapter(new ResponseListener());
		mAsyncRunner = new AsyncFacebookRunner(facebook);					
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
		
	/**
	 * Listens for social network login
	 *
	 */
	class ResponseListener implements DialogListener {
		
		@Override
		public void onComplete(Bundle values) {
			
			Log.d("Custom -UI", "Authentication Successful");
			
			mDialog.dismiss();
			
			// Get the social network user's profile
			profileMap = adapter.getUserProfile();		
			
			// Set an user object with all the fields from diferent social network
			UsuarioFb usuario = new UsuarioFb();
			
			// Twitter (index 1) fills the first name from the display name and the surname from
			// the full name; every other provider uses first and last name.
			if(mProvider != 1) {
				usuario.setNombre(profileMap.getFirstName());
				usuario.setApellidos(profileMap.getLastName());
				usuario.setEmail(profileMap.getEmail());
				usuario.setPhoto(profileMap.getProfileImageURL());
				usuario.setGenero(profileMap.getGender());	
			} else {
				
				usuario.setNombre(profileMap.getDisplayName());
				usuario.setApellidos(profileMap.getFullName());
				usuario.setEmail(profileMap.getEmail());
				usuario.setPhoto(profileMap.getProfileImageURL());
				usuario.setGenero(profileMap.getGender());	
			}
			
			// Start register activity
			Bundle args = new Bundle();
			args.putSerializable("user_fb", usuario);
			FlowController.startActivity(mContext, FlowController.Activities.register, false, args, false);
		}

		/**
		 * Back, cancel and error only dismiss the progress dialog, leaving the user on this
		 * screen.
		 */
		@Override
		public void onBack() {
			mDialog.dismiss();
		}

		@Override
		public void onCancel() {
			mDialog.dismiss();
		}

		@Override
		public void onError(SocialAuthError arg0) {
			mDialog.dismiss();
		}	
	}
	
	/**
	 * Order matters: onClick and mProvider refer to Twitter, LinkedIn and Google by positions 1, 2
	 * and 3.
	 */
	private final SocialAuthAdapter.Provider[]providers = {SocialAuthAdapter.Provider.FACEBOOK,SocialAuthAdapter.Provider.TWITTER,SocialAuthAdapter.Provider.LINKEDIN, SocialAuthAdapter.Provider.GOOGLEPLUS};

	
	@Override
	public int getGroup() {
		// Places this screen in the group that does not require registration.
		return Constants.GROUP_NO_NEED_REGISTRATION;
	}
}
