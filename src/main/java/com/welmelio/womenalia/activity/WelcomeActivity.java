/*
 * Landing screen that offers login, the vistazo preview, or playing the video whose URL
 * SplashActivity cached under "video". It reports itself to the analytics tracker as "Home
 * Screen".
 */
package com.welmelio.womenalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.welmelio.womenalia.App;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

public class WelcomeActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		// The screen name is set in onCreate, which runs before onStart, so the app-view hit sent
		// there carries SCREEN_LABEL.
		App.getGaTracker().set("&cd", SCREEN_LABEL);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				FlowController.startActivity(this, FlowController.Activities.login, false, null, false);
				break;
			case R.id.btn_vistazo:
				FlowController.startActivity(this, FlowController.Activities.vistazo, false, null, false);
				break;
			case R.id.btn_play:
				// Uses the URL stored by SplashActivity from the configuration reply; with nothing
				// stored the default is an empty string.
				String video = Common.getStorage().getString("video", "");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
				break;
		}
	}
	
	private static final String SCREEN_LABEL = "Home Screen";
	
	@Override
	public int getGroup() {
		// Reports this screen's group constant to AbstractActivity.
		return Constants.GROUP_NO_NEED_REGISTRATION;
	}

	@Override
	public void onStart() {
		super.onStart();
		App.getGaTracker().send(MapBuilder.createAppView().build());
	}

}
