/*
 * Runs the launch screen. On each resume it posts a minimum-delay message to SplashController and
 * starts a server chain: first a version check, at most once per Constants.TIME_UPDATE, that
 * either shows a blocking update dialog or goes on to the general configuration request, whose
 * reply is cached in Common.getStorage(). Push registration runs alongside; the token is stored
 * and reported to the server at most once per TIME_UPDATE, and an interstitial ad is loaded and
 * shown. Each finished step sends its own message to the controller, which is built with this
 * activity as its SplashCallback, and startMainActivity then picks the next screen.
 */
package com.welmelio.womenalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.flurry.android.FlurryAgent;
import com.framework.library.util.Functions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionActualizarActividad;
import com.welmelio.womenalia.connection.ConnectionConfiguracionGeneral;
import com.welmelio.womenalia.connection.ConnectionObtenerVersion;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.controller.SplashController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseConfiguracionGeneral;
import com.welmelio.womenalia.model.ResponseObtenerVersion;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity implements SplashController.SplashCallback, WomenaliaAlertDialog.OnClickListenerDialogFactory{
	
	/**
	 * Set to this activity in onCreate so the anonymous update-dialog listener can hand it to
	 * Functions.intentPlayStore.
	 */
	private FragmentActivity mContext;
	public ImageView mImage;
	/**
	 * True between onPause and onResume; startMainActivity does nothing while it is set, so no
	 * next screen is launched from the background.
	 */
	private boolean mIsPaused;
	private PublisherInterstitialAd interstitialAd;
	private static final String AD_UNIT_ID  = "YOUR_AD_UNIT_ID";
	
	private ConnectionConfiguracionGeneral mConn;
	private ConnectionObtenerVersion mConnVersion;
	private ConnectionActualizarActividad mConnAct;
	private SplashController mController;
	
	ResponseConfiguracionGeneral mData;
	IntentFilter mFilter = null;
	
	/**
	 * Handles the general configuration reply: a failed request finishes the splash, and a
	 * successful one fills the shared storage cache.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener(){
		@Override
		public void onConnectionFail(AbstractConnection conn) {
			finish();
		}
		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			mData = (ResponseConfiguracionGeneral) conn.getResponse();
			
			// Only status "1" is cached and signalled. Any other status, or a null response, sends
			// no CONF_GRAL_READY from here. getStatus() must not be null once mData is non-null.
			if(mData != null && mData.getStatus().equals("1")){
				
				// Each field is written only when present, so a missing field leaves whatever an
				// earlier launch stored under that key.
				if(mData.getPaises() != null)
					Common.getStorage().putSerializable("paises", mData.getPaises());
				if(mData.getProvincias() != null)
					Common.getStorage().putSerializable("provincias", mData.getProvincias());
				if(mData.getTiposProfesion() != null)
					Common.getStorage().putSerializable("tiposProfesion", mData.getTiposProfesion());
				if(mData.getGeneros() != null)
					Common.getStorage().putSerializable("generos", mData.getGeneros());
				// Zero counts as absent here, so a reply of 0 keeps the previously stored
				// numeroDetalle rather than overwriting it.
				if(mData.getNumeroDetalle() != 0)
					Common.getStorage().putInt("numeroDetalle", mData.getNumeroDetalle());
				if(mData.getTerminos() != null)
					Common.getStorage().putString("terminos", mData.getTerminos());
				if(mData.getVideo() != null)
					Common.getStorage().putString("video", mData.getVideo());
				if(mData.getPrivacidad() != null)
					Common.getStorage().putString("privacidad", mData.getPrivacidad());
				if(mData.getCookies() != null)
					Common.getStorage().putString("cookies", mData.getCookies());
				
				
				
				if(mData.getIdiomas() != null)
					Common.getStorage().putSerializable("idiomas", mData.getIdiomas());				
				if(mData.getAreas() != null)
					Common.getStorage().putSerializable("areas", mData.getAreas());
				if(mData.getActualmenteSoy() != null)
					Common.getStorage().putSerializable("actualmenteSoy", mData.getActualmenteSoy());				
				if(mData.getSectores() != null)
					Common.getStorage().putSerializable("sectores", mData.getSectores());
				if(mData.getAreasPerfil() != null)
					Common.getStorage().putSerializable("areasPerfil", mData.getAreasPerfil());					
				if(mData.getSituaciones() != null)
					Common.getStorage().putSerializable("situaciones", mData.getSituaciones());
				if(mData.getIntereses() != null)
					Common.getStorage().putSerializable("intereses", mData.getIntereses());
				
				if(mData.getRetos() != null)
					Common.getStorage().putSerializable("retos", mData.getRetos());								
				
				// Tells the controller the configuration is cached, one of the messages it waits
				// for before startMainActivity.
				mController.sendEmptyMessage(SplashController.CONF_GRAL_READY);
				return;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mContext = this;
		// Receivers are registered here and again in onResume; unregisterReceivers ignores the
		// errors this pairing can raise.
		registerReceivers();
		PushManager pushManager = PushManager.getInstance(this);
		// Startup errors from the push library are swallowed so that registerForPushNotifications
		// below still runs.
		try {
			pushManager.onStartup(this);
		}
		catch (Exception e) {
		}
		pushManager.registerForPushNotifications();
		// Handles a push event that arrived as extras on the launching intent, before the
		// controller and connections below are created.
		checkMessage(getIntent());

		mController = new SplashController(this);
		// Not cancelable, so the dialog closes only through mUpdateAlertListener, which
		// getClickListener returns for REQUEST_UPDATE.
		mUpdateDialog = WomenaliaAlertDialog.get(getString(R.string.dialog_update), REQUEST_UPDATE, 0);
		mUpdateDialog.setCancelable(false);
		
		// The three connections share this activity as context and report to their own listeners;
		// nothing is requested until onResume or doOnRegistered.
		mConnVersion = new ConnectionObtenerVersion(this, null, mConnVersionListener);
		mConn = new ConnectionConfiguracionGeneral(this, null, mConnListener);
		mFilter = new IntentFilter();
		mFilter.addAction("com.welmelio.womenalia.REGISTERED");
		
		mConnAct = new ConnectionActualizarActividad(this, null, mConnActListener);		
		
		interstitialAd = new PublisherInterstitialAd(this);
	    interstitialAd.setAdUnitId(AD_UNIT_ID);
	    interstitialAd.setAdListener(new InterstitialAdListener());
	    // The ad is requested as soon as the activity is created; InterstitialAdListener shows it
	    // when it loads and reports AD to the controller on close or failure.
	    interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

		mImage = (ImageView) findViewById(R.id.logo);
		
	}
	
	@Override
	public void startMainActivity(){
		if(!mIsPaused){
			// Clears these two timestamps on every launch, so the next screens start without a
			// previous refresh time.
			Common.getStorage().remove("lastUpdatePost");
			Common.getStorage().remove("lastUpdateAct");
			// finish() is called before starting the next activity so the splash is not left in
			// the back stack.
			finish();
			// A stored user goes straight to MainNewActivity. Otherwise the tutorial flag, which
			// defaults to true when never written, sends a first run to TutorialActivity, and once
			// TutorialActivity writes false, to the welcome screen.
			if(Common.getStorage().getSerializable("storage_user", null) != null){
				
				Intent intent = new Intent(this, MainNewActivity.class);
				this.startActivity(intent);
			} else {
				if (Common.getStorage().getBoolean("tutorial", true))
					startActivity(new Intent(this, TutorialActivity.class));
				else
					FlowController.startActivity(this, FlowController.Activities.welcome, true, null, false);
			}
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsPaused = true;
		unregisterReceivers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceivers();
		mIsPaused = false;
		// start() runs on every resume, so returning to the splash posts a fresh minimum-delay
		// message.
		start();
		
		long last = Common.getStorage().getLong("last_update", 0);
		
		// check the app version at most once a day
		if(System.currentTimeMillis() - last >  Constants.TIME_UPDATE){
			// No request is lost on this branch: when no update is needed, mConnVersionListener
			// calls mConn.request() itself, so both branches end at the configuration request.
			mConnVersion.request();
		} else {
			mConn.request();
		}
	}
	
	private void start() {
		// The controller gets STATE_MIN_TIME_ELAPSED only after SPLASH_MIN_DELAY milliseconds,
		// which keeps the splash visible at least that long.
		mController.sendEmptyMessageDelayed(SplashController.STATE_MIN_TIME_ELAPSED, Constants.SPLASH_MIN_DELAY);
	}

	@Override
	public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
		// Only REQUEST_UPDATE has a listener; any other request code gets null.
		switch (dialog.getRequestCode()) {
			case REQUEST_UPDATE:
				return mUpdateAlertListener;
			default:
				break;
		}
		return null;
	}
	
	private View.OnClickListener mUpdateAlertListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the positive button opens the store; every button then dismisses the dialog.
			switch (view.getId()) {
				case R.id.possitive:
					Functions.intentPlayStore(mContext);
				break;
			}
			mUpdateDialog.dismiss();
		}		
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session is opened in onStart and closed in onStop, so the two calls stay
		// paired.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	public void registerReceivers()
	{
		// Both actions are prefixed with the package name, so they match only broadcasts carrying
		// this app's package prefix.
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		registerReceiver(mReceiver, intentFilter);
		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}
	public void unregisterReceivers()
	{
		// Each unregister is wrapped on its own, so an error on the first receiver still lets the
		// second be unregistered.
		try {
			unregisterReceiver(mReceiver);
		}
		catch (Exception e) {
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Registration broadcasts go through the same checkMessage path as intent extras.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};
	
	/**
	 * Only the first matching extra is handled, in the order push, register, unregister, register
	 * error, unregister error. Afterwards resetIntentValues removes the first of those extras it
	 * finds on the activity's current intent (getIntent()), not on the intent passed in.
	 */
	private void checkMessage(Intent intent)
	{
		if (null != intent)
		{
			if (intent.hasExtra("PUSH_RECEIVE_EVENT"))
			{
				doOnMessageReceive(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			}
			else if (intent.hasExtra("REGISTER_EVENT"))
			{
				doOnRegistered(intent.getExtras().getString("REGISTER_EVENT"));
			}
			else if (intent.hasExtra("UNREGISTER_EVENT"))
			{
				doOnUnregistered(intent.getExtras().getString("UNREGISTER_EVENT"));
			}
			else if (intent.hasExtra("REGISTER_ERROR_EVENT"))
			{
				doOnRegisteredError(intent.getExtras().getString("REGISTER_ERROR_EVENT"));
			}
			else if (intent.hasExtra("UNREGISTER_ERROR_EVENT"))
			{
				doOnUnregisteredError(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));
			}
			
			resetIntentValues();
		}
	}
	
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
		}
	};

	private void showMessage(String message)
	{
	}
	/**
	 * The payload is JSON whose "u" field is itself a JSON string and is parsed a second time. For
	 * example {"u":"{\"r\":255,\"g\":0,\"b\":0}"} turns the content background red. All three
	 * colour keys must be present, and any parse error ends the method silently.
	 */
	public void doOnMessageReceive(String message)
	{
		System.out.println("OnMessageReceive " + message);
		
		try {
			JSONObject jsonObject = new JSONObject(message);
			JSONObject userObject = new JSONObject(jsonObject.getString("u"));
			
			if (userObject.has("r") && userObject.has("g") && userObject.has("b")) {
				int r = userObject.getInt("r");
				int g = userObject.getInt("g");
				int b = userObject.getInt("b");
			
				View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
				rootView.setBackgroundColor(Color.rgb(r, g, b));
			}
			if (userObject.has("id")) {
				System.out.println(jsonObject.toString());
			}
		} catch (JSONException e) {}
	}
	
	/**
	 * Stores the token and signals GCM_REGISTERED, then either reports the token through mConnAct
	 * or signals ACT_OK right away.
	 */
	public void doOnRegistered(String registrationId)
	{
		System.out.println("registered " + registrationId);
		Common.getStorage().putString("PushToken", registrationId);
		mController.sendEmptyMessage(SplashController.GCM_REGISTERED);
		
		long last = Common.getStorage().getLong("last_act", 0);
		
		// send the token to the server at most once a day
		if(System.currentTimeMillis() - last >  Constants.TIME_UPDATE){
			// last_act is written only in mConnActListener.onConnectionComplete, so a failed
			// request leaves it unchanged and the next registration tries again.
			mConnAct.setToken(registrationId);
			mConnAct.request();
		} else {
			mController.sendEmptyMessage(SplashController.ACT_OK);
		}
		
	}

	public void doOnRegisteredError(String errorId)
	{
		System.out.println("registered_error " + errorId);
	}
	
	public void doOnUnregistered(String registrationId)
	{
		System.out.println("unregistered " + registrationId);
	}

	public void doOnUnregisteredError(String errorId)
	{
		System.out.println("unregistered_error " + errorId);
	}
	
	
	private WomenaliaAlertDialog mUpdateDialog;
	/**
	 * Request code that ties mUpdateDialog to mUpdateAlertListener in getClickListener.
	 */
	private static final int REQUEST_UPDATE = 50;
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		// The new intent is made current first because resetIntentValues reads getIntent(). It is
		// then replaced by an empty Intent so later getIntent() calls do not see the same event
		// again.
		setIntent(intent);
		checkMessage(intent);
		setIntent(new Intent());
	}
	
	private void resetIntentValues()
	{
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	
	/**
	 * Statuses "0", "1" and "-1" all send ACT_OK. "-1" also removes the stored user, order and
	 * position first, so startMainActivity then routes to the tutorial or welcome screen. Any
	 * other status, or a null response, sends nothing, but last_act is still stamped.
	 */
	private AbstractConnection.WAConnectionListener mConnActListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionFail(AbstractConnection connection) {

		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseStatus resp = (ResponseStatus) connection.getResponse();
			if(resp != null){
				
				if(resp.getStatus().equals("0")){
					mController.sendEmptyMessage(SplashController.ACT_OK);
				} else if(resp.getStatus().equals("1")){
					mController.sendEmptyMessage(SplashController.ACT_OK);
				} else if(resp.getStatus().equals("-1")){
					Common.getStorage().remove("current_orden");
					Common.getStorage().remove("myPosition");
					Common.getStorage().remove("storage_user");
					mController.sendEmptyMessage(SplashController.ACT_OK);
				}
			}
			Common.getStorage().putLong("last_act", System.currentTimeMillis());
		}
	};
	
	private AbstractConnection.WAConnectionListener mConnVersionListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {

		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseObtenerVersion versionData = (ResponseObtenerVersion) connection.getResponse();
			// A newer reported version shows the update dialog and stops here: the configuration
			// is not requested and last_update stays unchanged. A reply that could not be read
			// counts as no newer version.
			if(versionData != null && versionData.getVersion() != null && AbstractActivity.isNewer(versionData.getVersion(), "1.9.4")){
				// The isVisible check keeps a second completed check, for example after another
				// resume, from adding the same dialog again.
				if(mUpdateDialog != null && !mUpdateDialog.isVisible())
					mUpdateDialog.show(getSupportFragmentManager(), "");
			} else {
				// The version is stamped as checked only when no update is pending, so onResume
				// keeps rechecking while the update dialog is due.
				Common.getStorage().putLong("last_update", System.currentTimeMillis());
				mConn.request();
			}
		}
	};
	
	/**
	 * Shows the interstitial as soon as it loads and sends AD to the controller when it fails or
	 * is closed, so a failed ad does not hold up the splash.
	 */
	private class InterstitialAdListener extends AdListener {
	    /**
	     * Called when an ad is loaded successfully.
	     */
	    @Override
	    public void onAdLoaded() {
	      if (interstitialAd.isLoaded()) {
	        interstitialAd.show();
	      }
	    }

	    /**
	     * Called when an ad fails to load. Logs a message depending on the error cause.
	     */
	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	      String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
	      Log.d("Error loading interstit", message);
	      mController.sendEmptyMessage(SplashController.AD);
	    }

	    /**
	     * Called when an ad opens an overlay that covers the screen.
	     */
	    @Override
	    public void onAdOpened() {
	    	
	    }

	    /**
	     * Called when a user exits the ad's overlay and returns to the app.
	     */
	    @Override
	    public void onAdClosed() {
	    	mController.sendEmptyMessage(SplashController.AD);
	    }

	    /**
	     * Called when an ad leaves the app (for example, to go to the browser).
	     */
	    @Override
	    public void onAdLeftApplication() {
	    	
	    }

	    /**
	     * Gets a string error reason from an error code.
	     */
	    private String getErrorReason(int errorCode) {
	      // Maps the four known AdRequest error codes to labels for the debug log; any other code
	      // becomes "Unknown error".
	      String errorReason = "";
	      switch(errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	          errorReason = "Internal error";
	          break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	          errorReason = "Invalid request";
	          break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	          errorReason = "Network Error";
	          break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	          errorReason = "No fill";
	          break;
	        default:
	          errorReason = "Unknown error";
	          break;
	      }
	      return errorReason;
	    }
	  }
}
