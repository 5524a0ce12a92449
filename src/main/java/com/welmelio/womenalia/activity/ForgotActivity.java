/*
 * Password-recovery screen with one email field and two actions: btn_remember sends the address
 * through ConnectionOlvidoContrasena and btn_mail sends it through ConnectionReenviarMail. Both
 * connections share mConnListener, which turns the server's status string into an alert.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionOlvidoContrasena;
import com.welmelio.womenalia.connection.ConnectionReenviarMail;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseStatus;

public class ForgotActivity extends AbstractActivity {
	
	private ConnectionOlvidoContrasena mConn;
	private ConnectionReenviarMail mConnR;
	private EditText mUserMail;
	private ResponseStatus mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot);
		mUserMail = (EditText) findViewById(R.id.edit_user);
		// mConnListener is a field initializer, so it is already set when onCreate passes it to
		// both connections.
		mConn = new ConnectionOlvidoContrasena(this, null, mConnListener);
		mConnR = new ConnectionReenviarMail(this, null, mConnListener);
	}
	
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {
		
		// A failed request shows nothing to the user.
		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			mData = (ResponseStatus)connection.getResponse();
			if (mData!=null){
				// Status "0" shows the generic connection error, "-2" says the account is already
				// confirmed and "1" confirms the request; any other status, or a null response,
				// shows no alert.
				if (mData.getStatus().equals("0")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				}else if (mData.getStatus().equals("-1")){
					//Email no está registrado
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.f_no_mail_registered), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				}else if (mData.getStatus().equals("-2")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.f_already_confirmed), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				}else if (mData.getStatus().equals("1")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.f_remember_ok), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				}
			}
		}
	};
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_remember:
			// Both buttons check that the field is not empty before sending a request; an empty
			// field shows the fill_fields alert instead.
			if (!TextUtils.isEmpty(mUserMail.getText())) {
				mConn.setEmail(mUserMail.getText().toString());
				mConn.request();
			} else {
				WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.fill_fields), 0, 0);
				alert.show(getSupportFragmentManager(), null);
			}
			break;
		case R.id.btn_mail:
			if (!TextUtils.isEmpty(mUserMail.getText())) {
				mConnR.setEmail(mUserMail.getText().toString());
				mConnR.request();
			} else {
				WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.fill_fields), 0, 0);
				alert.show(getSupportFragmentManager(), null);
			}
			break;
		default:
			break;
		}

	}

}
