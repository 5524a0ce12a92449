/*
 * Screen with two buttons: one starts the register flow and the other opens the main_new screen
 * through FlowController, without a stored user.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.view.View;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;

public class VistazoActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vistazo);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_register:
				FlowController.startActivity(mContext, FlowController.Activities.register, false, null, false);
				break;
			case R.id.btn_vistazo:
				FlowController.startActivity(mContext, FlowController.Activities.main_new, false, null, false);
				break;
		}
	}

}
