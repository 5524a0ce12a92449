/*
 * A contact's profile screen. onCreate reads the contact from "extraContacto" and the "myUser"
 * flag, fills the header and buttons from them, and builds two connections: one fetches the full
 * profile and the other sends a contact invitation. The profile request is sent again on every
 * onResume. Its response fills the biography and four lists (experience, education, languages,
 * certifications), each shown through a LinearGrowingView adapter. The add button sends an
 * invitation only when a user is stored under "storage_user". The inbox button opens the chat
 * screen with the contact's id and name.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.library.view.LinearGrowingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterCursos;
import com.welmelio.womenalia.adapter.AdapterEducation;
import com.welmelio.womenalia.adapter.AdapterExperience;
import com.welmelio.womenalia.adapter.AdapterIdiomas;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionDetalleContacto;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ObjetoUser;
import com.welmelio.womenalia.model.ResponseDetalleUsuario;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

public class DetalleContactActivity extends AbstractActivity {
	
	TextView mUserName;
	TextView mCargo;
	Button mAddContact;
	RelativeLayout mRelButton;
	ImageView mUserImage;
	Button mInbox;
	
	private TextView mUserBio;
	private TextView mUserExp;
	private TextView mUserEduc;
	private TextView mUserLang;
	private TextView mUserCert;
	private LinearGrowingView mExperience;
	private LinearGrowingView mEducation;
	private LinearGrowingView mLanguages;
	private LinearGrowingView mCertifications;
	/**
	 * Set from the intent in onCreate. initViews, the connections and sendInmail all read it.
	 */
	private ObjetoUser mUser;
	/**
	 * Parsed once from mUser.id() and sent with every invitation.
	 */
	private int mIdUserInvitarContacto;
	/**
	 * When true, hides the button bar whatever the contact state.
	 */
	private boolean mMyUser;
	
	private ConnectionDetalleContacto mConn;
	private ConnectionInvitarContacto mConnInv;
	
	/**
	 * Status "1" confirms with the contact_invitado dialog and status "0" shows the error dialog.
	 * A failure shows nothing.
	 */
	private AbstractConnection.WAConnectionListener mConnInvListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
			
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			
			ResponseStatus resp = (ResponseStatus) conn.getResponse();
			if (resp != null){
				if (resp.getStatus().equals("0")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle),
							0, 0);
					alert.show(getSupportFragmentManager(), null);
				} else if (resp.getStatus().equals("1")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.contact_invitado),
							0, 0);
					alert.show(getSupportFragmentManager(), null);
				}
			}
		}
	};
	/**
	 * A failed request closes the screen, while a status "0" reply keeps it open behind an error
	 * dialog.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
			finish();
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			ResponseDetalleUsuario resp = (ResponseDetalleUsuario) conn.getResponse();
			if (resp != null){
				if (resp.getStatus().equals("0")){
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				} else if (resp.getStatus().equals("1")){
					
					mUserBio.setText(resp.getUsuarioDetalle().getBiografia());
					
					// When a list is null or empty, only its section title is hidden and the list
					// view is left without an adapter. The same holds for the three lists below.
					if (resp.getUsuarioDetalle().getExperiencia() != null && resp.getUsuarioDetalle().getExperiencia().size() > 0) {
						mExperience.setAdapter(new AdapterExperience(mContext, resp.getUsuarioDetalle().getExperiencia()));
					} else {
						mUserExp.setVisibility(View.GONE);
					}
					
					if (resp.getUsuarioDetalle().getEducacion() != null && resp.getUsuarioDetalle().getEducacion().size() > 0) {
						mEducation.setAdapter(new AdapterEducation(mContext, resp.getUsuarioDetalle().getEducacion()));
					} else {
						mUserEduc.setVisibility(View.GONE);
					}
				
					if (resp.getUsuarioDetalle().getIdiomas() != null && resp.getUsuarioDetalle().getIdiomas().size() > 0) {
						mLanguages.setAdapter(new AdapterIdiomas(mContext, resp.getUsuarioDetalle().getIdiomas()));
					} else {
						mUserLang.setVisibility(View.GONE);
					}
					
					if (resp.getUsuarioDetalle().getCertificaciones() != null && resp.getUsuarioDetalle().getCertificaciones().size() > 0) {
						mCertifications.setAdapter(new AdapterCursos(mContext, resp.getUsuarioDetalle().getCertificaciones()));
					} else {
						mUserCert.setVisibility(View.GONE);
					}
				}
			}
		}
	};
	
	/**
	 * Needs mUser and mMyUser, so onCreate calls it only after reading both extras.
	 */
	private void initViews(){
		
		mUserBio = (TextView) findViewById(R.id.dco_bio_desc);
		mUserExp = (TextView) findViewById(R.id.dco_exp);
		mUserEduc = (TextView) findViewById(R.id.dco_educ);
		mUserLang = (TextView) findViewById(R.id.dco_lang);
		mUserCert = (TextView) findViewById(R.id.dco_cert);
		
		mExperience = (LinearGrowingView) findViewById(R.id.dco_exp_list);
		mEducation = (LinearGrowingView) findViewById(R.id.dco_educ_list);
		mLanguages = (LinearGrowingView) findViewById(R.id.dco_lang_list);
		mCertifications = (LinearGrowingView) findViewById(R.id.dco_cert_list);
		
		mUserImage = (ImageView) findViewById(R.id.dco_user_image);
		mUserName = (TextView) findViewById(R.id.dco_user_name);
		mCargo = (TextView) findViewById(R.id.dco_user_cargo);
		mRelButton = (RelativeLayout) findViewById(R.id.rel_button);
		mAddContact = (Button) findViewById(R.id.dco_add);
		mInbox = (Button) findViewById(R.id.inbox);
		
		if (mUser != null){
			mUserName.setText(mUser.nombre());
			// An empty company leaves just the position. An empty position leaves the layout text
			// as it is.
			if (!TextUtils.isEmpty(mUser.cargo())){
				if (!TextUtils.isEmpty(mUser.empresa())){
					mCargo.setText(mUser.cargo() + " " + getResources().getString(R.string.dpo_en) + " " + mUser.empresa());
				} else {
					mCargo.setText(mUser.cargo());
				}
			}
			if (!TextUtils.isEmpty(mUser.urlFoto())){
				ImageLoader.getInstance().displayImage(mUser.urlFoto(), mUserImage);
			}
		
			// contacto() == 1 means the inbox is shown and add is hidden. Any other value means
			// add is shown and the inbox is hidden. mMyUser then hides the bar in both cases.
			if (mUser.contacto() == 1){
				mRelButton.setVisibility(View.VISIBLE);
				mAddContact.setVisibility(View.GONE);
				
				if (mMyUser){
					mRelButton.setVisibility(View.GONE);
					mInbox.setVisibility(View.GONE);
				} else {
					mRelButton.setVisibility(View.VISIBLE);
					mInbox.setVisibility(View.VISIBLE);
				}
			} else {
				mRelButton.setVisibility(View.VISIBLE);
				mAddContact.setVisibility(View.VISIBLE);
				mInbox.setVisibility(View.GONE);
				
				if (mMyUser){
					mRelButton.setVisibility(View.GONE);
				} else {
					mRelButton.setVisibility(View.VISIBLE);
				}
			}
			
			// Compares the stored user's numeric id as a string. For example, getIdUsuario() 42
			// matches id "42", and the bar and inbox are then hidden whatever was decided above.
			Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
			if (user!=null && mUser.id().equals(String.valueOf(user.getIdUsuario()))){
				mRelButton.setVisibility(View.GONE);
				mInbox.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The chat screen receives the contact id as a string under "extra_id_user" and the name,
	 * its title, under "extraUserName".
	 */
	private void sendInmail(){
		Bundle extras = new Bundle();
		extras.putString("extra_id_user", mUser.id());
		extras.putString("extraUserName", mUser.nombre());
		FlowController.startActivity(this, FlowController.Activities.chat, false, extras, false);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dco_add:
			// With no stored user, a non-cancelable no_login dialog is shown instead of sending
			// anything.
			if (Common.getStorage().getSerializable("storage_user", null) != null){
				// The connection built in onCreate is reused, and the id is set again before each
				// request.
				mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
				mConnInv.request();
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.no_login),
						0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.inbox:
			sendInmail();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_contact);
		
		//Lo rellenaremos con todos los datos que nos lleguen
		mUser = (ObjetoUser) getIntent().getExtras().getSerializable("extraContacto");
		mMyUser = getIntent().getExtras().getBoolean("myUser", false);
		// mUser must be present and its id numeric, or parseInt throws a NumberFormatException
		// here.
		mIdUserInvitarContacto = Integer.parseInt(mUser.id());
		initViews();
		
		mConn = new ConnectionDetalleContacto(this, null, mConnListener);
		mConn.setIdUsuario(Integer.parseInt(mUser.id()));
		
		// Built once and reused for every tap on the add button.
		mConnInv = new ConnectionInvitarContacto(this, null, mConnInvListener);
	}
	
	@Override
	protected void onResume() {
		// The profile is fetched on every return to the screen. A section title hidden by an
		// earlier response is never made visible again.
		mConn.request();
		super.onResume();
	}
}
