/*
 * A screen for writing a comment. It shows the stored user's photo, name and position, and updates
 * a remaining-characters counter as the user types. On the comment button it sends the text
 * through one of two connections, chosen by which intent extra was set. onCreate reads
 * "idPublicacion" and "extraIdPost", each defaulting to -1. Both connections report to the same
 * listener: status "1" stores a "comment" flag and closes the screen, and status "0" shows an
 * error dialog.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionEscribirComentarioHoy;
import com.welmelio.womenalia.connection.ConnectionEscribirComentarioPost;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseEscribirComentario;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

public class CommentActivity extends AbstractActivity {

	TextView mUserName;
	TextView mUserCargo;
	
	private EditText mText;
	private TextView mChars;
	private AbstractActivity mContext;
	private int mIdPublicacion;
	private int mIdPost;
	
	ConnectionEscribirComentarioHoy mConn;
	ConnectionEscribirComentarioPost mConnPost;
	
	ImageView mUserImage;
	
	
	/**
	 * Shared by both connections. A failed connection, a null response or a status other than "0"
	 * or "1" leaves the screen open with no dialog.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			ResponseEscribirComentario resp = (ResponseEscribirComentario) conn.getResponse();
			if (resp != null){
				if (resp.getStatus().equals("0")){
					WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle),
							0, 0);
					dialog.show(getSupportFragmentManager(), "");
				} else if (resp.getStatus().equals("1")){
					// The flag is written before finish(), so it is in storage by the time the
					// screen closes.
					Common.getStorage().putBoolean("comment", true);
					finish();
				}
			}
		}
	};
	
private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The counter shows MAX_COMMENT_LENGTH minus the current length. Nothing sets it
			// before the first edit, so until then it keeps the layout's text.
			mChars.setText(String.valueOf(Constants.MAX_COMMENT_LENGTH - s.length()));
		}
	};
	
	/**
	 * Runs before onCreate sets mContext and the ids. Without a user stored under "storage_user",
	 * the image, name and position keep their layout contents.
	 */
	private void initViews(){
		mText = (EditText) findViewById(R.id.c_text);
		mChars = (TextView) findViewById(R.id.c_chars);
		
		mText.addTextChangedListener(mTextWatcher);
		
		mUserImage = (ImageView) findViewById(R.id.c_user_image);
		mUserName = (TextView) findViewById(R.id.c_user_name);
		mUserCargo = (TextView) findViewById(R.id.c_user_cargo);

		Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
		if (user != null){
			if (!TextUtils.isEmpty(user.getUrlFoto())){
				ImageLoader.getInstance().displayImage(user.getUrlFoto(), mUserImage);
			} else {
				mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_contact));
			}
			
			mUserName.setText(user.getNombre());
			// Built as position, the dpo_en string and company, joined by single spaces, with no
			// check for empty parts.
			mUserCargo.setText(user.getCargo() + " " + getString(R.string.dpo_en) + " " + user.getEmpresa());
		}
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.c_comentar:
			// Empty text sends nothing and only shows the p_fill dialog.
			if (! TextUtils.isEmpty(mText.getText())){
				// The publication id is checked first, so it wins when both extras are set. When
				// both are -1, a tap does nothing.
				if (mIdPublicacion != -1) {
					
					// A new connection is built on every tap, using the context stored in
					// onCreate.
					mConn = new ConnectionEscribirComentarioHoy(mContext, null, mConnListener);
					mConn.setIdPublicacion(mIdPublicacion);
					mConn.setTexto(mText.getText().toString());
					mConn.request();
				} else if (mIdPost != -1) {
					
					mConnPost = new ConnectionEscribirComentarioPost(mContext, null, mConnListener);
					mConnPost.setIdPost(mIdPost);
					mConnPost.setTexto(mText.getText().toString());
					mConnPost.request();
				}
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.p_fill),
						0, 0);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
		initViews();
		mContext = this;
		// getExtras() is null when the intent has no extras, so this screen must be started with
		// at least one extra.
		mIdPublicacion = getIntent().getExtras().getInt("idPublicacion", -1);
		mIdPost = getIntent().getExtras().getInt("extraIdPost", -1);
	}

	
}
