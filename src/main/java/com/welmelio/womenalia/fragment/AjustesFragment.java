/*
 * Settings screen that fills a profile header and a language label from values held in
 * Common.getStorage(), and wires buttons for logout, video, tutorial, sharing, support mail, legal
 * pages and the user's own profile. Changing language runs through ListDialog: the dialog asks
 * this fragment for its adapter and item listener by request code. Picking a new row saves
 * pref_language and downloads the general configuration. mConnCGListener then caches the catalogs,
 * switches the locale and recreates the activity. The location checkbox stores the "loc" and
 * "networkingAct" flags and sends a location request on each change. The notifications button
 * fetches push settings and shows them in a dialog.
 */
package com.welmelio.womenalia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.library.util.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionAjustesEnvioPush;
import com.welmelio.womenalia.connection.ConnectionConfiguracionGeneral;
import com.welmelio.womenalia.connection.ConnectionLocation;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenNotificacionesDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Idioma;
import com.welmelio.womenalia.model.ResponseAjustesEnvioPush;
import com.welmelio.womenalia.model.ResponseConfiguracionGeneral;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.TipoNotificacion;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AjustesFragment extends MainNewActivity.PlaceholderFragment implements ListDialog.ListDialogFactory,
		WomenGeneralDialog.OnClickListenerDialogFactory
{

	/**
	 * Request codes that the dialog factory methods switch on; RQ_ALERT_LANG is both the
	 * ListDialog's own code and the target request code set before showing it.
	 */
	private static final int RQ_ALERT_LOGOUT = 1;
	private static final int RQ_ALERT_LANG = 2;
	private static final int RQ_USER = 3;
	private CharSequence mTitle;
	/**
	 * Language button, whose text is the name of the selected Idioma; it is set in onViewCreated
	 * and again after a language change completes.
	 */
	private Button mIdioma;
	// Opciones que aparecen en el dropdown de idiomas
	private ListDialog mDialogIdioma;
	/**
	 * Push settings connection, built once in onViewCreated and fired on every tap of the
	 * notifications button.
	 */
	private ConnectionAjustesEnvioPush mConn;
	/**
	 * One location connection reused for every checkbox change; setUpCheck sets its activar value
	 * before each request.
	 */
	private ConnectionLocation mConnL;
	/**
	 * Notification types from the last successful push settings response, handed to
	 * WomenNotificacionesDialog.
	 */
	List<TipoNotificacion> mItems;
	/**
	 * List view of the language dialog, captured at selection time so mConnCGListener can read the
	 * chosen Idioma by position.
	 */
	private ListView mList;
	/**
	 * Index into the stored "idiomas" list, kept equal to the stored pref_language after each
	 * selection.
	 */
	private int mCurrentLanguage;
	private CheckBox mLoc;
	TextView mName;
	TextView mCargo;
	ImageView mUserImg;
	ResponseConfiguracionGeneral mData;

	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener()
	{

		@Override
		public void onConnectionFail(AbstractConnection con)
		{
		}

		@Override
		public void onConnectionComplete(AbstractConnection con)
		{
			// The cast assumes this listener is only attached to ConnectionAjustesEnvioPush; only
			// status "1" opens the dialog, any other status or a null response shows nothing.
			ResponseAjustesEnvioPush resp = (ResponseAjustesEnvioPush) con
					.getResponse();
			// Si el response es correcto se muestra el dialogo con los
			// tipos de notificaciones disponibles
			if (resp != null && resp.getStatus().equals("1"))
			{

				mItems = resp.getTiposNotificaciones();
				WomenNotificacionesDialog.get(0, 0, mItems).show(
						getChildFragmentManager(), "");

			}
		}
	};

	private AdapterView.OnItemClickListener mLangItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		@SuppressLint("NewApi")
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{

			// Tapping the language already active does nothing, so no request or recreate happens;
			// for example with mCurrentLanguage 1, row 1 is ignored while row 2 stores 2 and
			// starts the configuration request.
			if (mCurrentLanguage != position)
			{
				// Establecemos el cambio de idioma se hace un refresh del
				// fragment
				mCurrentLanguage = position;
				// The preference is written before the request so the stored index already holds
				// the new choice when the response arrives.
				Common.getStorage()
						.putInt("pref_language", position);

				// The item listener's parent is the dialog's list; keeping it lets mConnCGListener
				// resolve position mCurrentLanguage back to an Idioma.
				mList = (ListView) parent;
				ConnectionConfiguracionGeneral conn = new ConnectionConfiguracionGeneral(
						getActivity(), null, mConnCGListener, false);
				conn.request();
			}

		}
	};
	
	/**
	 * Returned for WomenGeneralDialog request code RQ_USER; the R.id.add button opens the web
	 * activity on the stored user's URL, titled with the user's name.
	 */
	private View.OnClickListener mUserFichaClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			
			switch (v.getId())
			{
				// El usuario pulsa en ir a mi ficha
				case R.id.add:
					
					Bundle extrasW = new Bundle();
					Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
					extrasW.putString("url", user.getUrl());
					extrasW.putString("titleWeb", user.getNombre());
					
					FlowController.startActivity(getActivity(),
                            FlowController.Activities.web, false, extrasW, false);
					
					break;
			}
			
		}
	};
	
	private AbstractConnection.WAConnectionListener mConnCGListener = new AbstractConnection.WAConnectionListener()
	{
		
		@Override
		public void onConnectionFail(AbstractConnection con)
		{
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onConnectionComplete(AbstractConnection con)
		{
			// The response is kept in mData; the cast assumes this listener only serves
			// ConnectionConfiguracionGeneral.
			mData = (ResponseConfiguracionGeneral) con.getResponse();
			
			// parsea datos
			if (mData != null && mData.getStatus().equals("1"))
			{
				if (mData.getPaises() != null)
					Common.getStorage().putSerializable("paises", 
							mData.getPaises());
				
				if (mData.getProvincias() != null)
					Common.getStorage().putSerializable("provincias", 
							mData.getProvincias());
				
				if (mData.getTiposProfesion() != null)
					Common.getStorage().putSerializable("tiposProfesion", 
							mData.getTiposProfesion());
				
				if (mData.getGeneros() != null)
					Common.getStorage().putSerializable("generos", 
							mData.getGeneros());
				
				if (mData.getNumeroDetalle() != 0)
					Common.getStorage().putInt("numeroDetalle", 
							mData.getNumeroDetalle());
				
				if (mData.getTerminos() != null)
					Common.getStorage().putString("terminos", 
							mData.getTerminos());
				
				if (mData.getVideo() != null)
					Common.getStorage().putString("video", 
							mData.getVideo());
				
				if (mData.getPrivacidad() != null)
					Common.getStorage().putString("privacidad", 
							mData.getPrivacidad());
				
				if (mData.getCookies() != null)
					Common.getStorage().putString("cookies", 
							mData.getCookies());
				
				if (mData.getIdiomas() != null)
					Common.getStorage().putSerializable("idiomas", 
							mData.getIdiomas());
				
				if (mData.getAreas() != null)
					Common.getStorage().putSerializable("areas", 
							mData.getAreas());
				
				if (mData.getActualmenteSoy() != null)
					Common.getStorage().putSerializable("actualmenteSoy", 
							mData.getActualmenteSoy());
				
				if (mData.getSectores() != null)
					Common.getStorage().putSerializable("sectores", 
							mData.getSectores());
				
				if (mData.getAreasPerfil() != null)
					Common.getStorage().putSerializable("areasPerfil", 
							mData.getAreasPerfil());
				
				if (mData.getSituaciones() != null)
					Common.getStorage().putSerializable("situaciones", 
							mData.getSituaciones());
				
				if (mData.getIntereses() != null)
					Common.getStorage().putSerializable("intereses", 
							mData.getIntereses());

				if (mData.getRetos() != null)
					Common.getStorage().putSerializable("retos", 
							mData.getRetos());
				
			}
			
			// Indica a la app que hay que reconstruir todas las activities
			// para que lo carge el nuevo idioma
			Common.getStorage().putBoolean("change_lang", true);
			
			// Actualiza el contexto con el nuevo idioma
			Common.updateLocale(getActivity(), mCurrentLanguage);
			
			// Recreate all activities
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				// From API 11 the activity is recreated in place so every view is rebuilt with the
				// locale set just above.
				getActivity().recreate();
			}
			else
			{
				// Before API 11 the activity is restarted with its own intent: the current
				// instance is finished and the same intent is started from this fragment.
				Intent i = getActivity().getIntent();
				getActivity().finish();
				startActivity(i);
			}

			// Actualiza el idioma
			Idioma lang = (Idioma) mList
					.getItemAtPosition(mCurrentLanguage);
			// The label update and the locale steps above run whatever the response status was, so
			// the language switch happens even when the catalogs were not refreshed.
			mIdioma.setText(lang.getNombre());
			
		}
	};
	
	private AbstractConnection.WAConnectionListener mConnLocListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionComplete(AbstractConnection con) {
			// Reply to a location toggle; both status branches are empty, so the checkbox and the
			// flags that setUpCheck stored stay as they are whatever the server answers.
			ResponseStatus resp = (ResponseStatus) con
					.getResponse();

			if (TextUtils.equals(resp.getStatus(), "0"))
			{
				// Server KO
			}
			else if (TextUtils.equals(resp.getStatus(), "1"))
			{			
				// Server OK
				
			}
			
		}

		@Override
		public void onConnectionFail(AbstractConnection con) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Needed for onCreateOptionsMenu to be called; that method adds no items.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// mCurrentLanguage falls back to 0 when no preference is stored yet.
		View rootView = inflater.inflate(R.layout.fragment_ajustes, container,
				false);

		// Recupera el valor del idioma seleccionado
		mCurrentLanguage = Common.getStorage().getInt(
				"pref_language", 0);

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// no inflar nada
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		super.onViewCreated(view, savedInstanceState);

		MainNewActivity.setUpToolbar(
				false,
				0,
				0,
				null,
				R.string.menu_settings);
		
		mIdioma = (Button) view.findViewById(R.id.aj_btn_idioma);
		
		mUserImg = (ImageView) view.findViewById(R.id.aj_user_image);
		
		mName = (TextView) view.findViewById(R.id.aj_name);
		
		mCargo = (TextView) view.findViewById(R.id.aj_position);
		
		// The header is filled only for a stored user; without one, the image, name and position
		// keep their layout defaults.
		Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
		
		if (user != null)
		{
			if (!TextUtils.isEmpty(user.getUrlFoto()))
				ImageLoader.getInstance().displayImage(user.getUrlFoto(), mUserImg);
			
			mName.setText(user.getNombre());
			
			// The position line is built only when cargo is non-empty: cargo "X" and empresa "Y"
			// give "X <dpo_en> Y"; with no empresa it is just "X"; with no cargo the field is left
			// untouched.
			if (!TextUtils.isEmpty(user.getCargo()))
			{
				if (!TextUtils.isEmpty(user.getEmpresa()))
				{
					mCargo.setText(user.getCargo() + " " + getResources().getString(R.string.dpo_en) + " " 
							+ user.getEmpresa());
				}
				else
				{
					mCargo.setText(user.getCargo());
				}
			}

		}
			
		// Idioma original
		ArrayList<Idioma> idiomas = (ArrayList<Idioma>) Common.getStorage().getSerializable(
				"idiomas", null);
		
		// The label comes from pref_language when it is set: 0, 1 and 2 index idiomas directly,
		// and any other value leaves it blank. When it is unset the device locale decides: es_MX
		// gives index 2, other Spanish locales index 0, anything else index 1. These branches need
		// at least three stored languages.
		if (idiomas != null)
		{
			String lang = "";
			int langSel = Common.getStorage().getInt("pref_language", -1);
			//Si no hay ninguno seleccionado se decide según el idioma del móvil
			if (langSel != -1)
			{
				if (langSel == 0)
				{
					lang = idiomas.get(0).getNombre();
				}
				else if (langSel == 1)
				{
					lang = idiomas.get(1).getNombre();
				}
				else if (langSel == 2)
				{
					lang = idiomas.get(2).getNombre();
				}
			}
			else
			{
				if (Locale.getDefault().getLanguage().equals("es")) {
					if (Locale.getDefault().toString().equals("es_MX")) {
						lang = idiomas.get(2).getNombre();
					}
					else {
						lang = idiomas.get(0).getNombre();
					}
				}
				else {
					lang = idiomas.get(1).getNombre();
				}
			}
			mIdioma.setText(lang);
		}
		
		mLoc = (CheckBox) view.findViewById(R.id.aj_btn_loc);
		
		// The listener is attached before the stored state is restored, so setChecked(true) below
		// fires setUpCheck and sends an activar 1 request; mConnL must therefore exist before that
		// call.
		mLoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setUpCheck(isChecked);
			}
		});
		
		mConnL = new ConnectionLocation(getActivity(), null, mConnLocListener, false);
		
		if (Common.getStorage().getBoolean("loc", false))
		{
			mLoc.setChecked(true);
			Common.getStorage().putBoolean("networkingAct", true);
		}
		else
		{
			// If the checkbox is already unchecked, this causes no change event and so sends no
			// request.
			mLoc.setChecked(false);
		}
		
		// The dialog holds no adapter of its own; once this fragment is its target, it obtains
		// them from getAdapter and getItemClickListener with request code RQ_ALERT_LANG.
		mDialogIdioma = ListDialog.get(getString(R.string.aj_idioma),
				RQ_ALERT_LANG, 1);
		
		mConn = new ConnectionAjustesEnvioPush(getActivity(), null, mConnListener);

		// The listeners are looked up through getView(), which is set only after onCreateView
		// returns; this is why they are wired here and not earlier.
		setClickListeners();
	}
	
	/**
	 * Keeps label, colour, both stored flags and the server in step with the checkbox: true stores
	 * loc and networkingAct as true and sends activar 1, false clears both and sends activar 0.
	 */
	private void setUpCheck(boolean b)
	{
		if (b)
		{
			mLoc.setText(getString(R.string.aj_loc_on));
			mLoc.setTextColor(getResources().getColor(R.color.white));
			
			Common.getStorage().putBoolean("loc", true);
			Common.getStorage().putBoolean("networkingAct", true);
			
			mConnL.setActivar(1);
			mConnL.request();
		}
		else
		{
			mLoc.setText(getString(R.string.aj_loc_off));
			mLoc.setTextColor(getResources().getColor(R.color.general_gray));
			
			Common.getStorage().putBoolean("loc", false);
			Common.getStorage().putBoolean("networkingAct", false);
			
			mConnL.setActivar(0);
			mConnL.request();
		}
	}

	public void setClickListeners()
	{
		((Button) getView().findViewById(R.id.aj_btn_session))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Muestra dialogo de confirmación logout
						WomenaliaAlertDialog alert = WomenaliaAlertDialog
								.get(getString(R.string.sure_logout),
										RQ_ALERT_LOGOUT, 1)
								.setNegativeText(
										getString(R.string.conn_cancel))
								.setPossitiveText(
										getString(R.string.close_session));
						// The logout dialog's results go to this fragment's own target fragment
						// with request code 0, not to AjustesFragment.
						alert.setTargetFragment(getTargetFragment(), 0);
						alert.show(getActivity().getSupportFragmentManager(),
								null);
					}
				});

		((Button) getView().findViewById(R.id.aj_btn_play))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String video = Common.getStorage().getString("video", "");
						// Envía al video con una intent de tipo VIEW, así
						// muestra una actividad para elegir que app se abre
						// por ejemplo youtube.
						if (video != null)
						{
							if (!video.contains("://"))
							{
								video = "http://" + video;
							}
							
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(video)));
						}
					}
				});

		((Button) getView().findViewById(R.id.aj_btn_intro))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{	
						Bundle extras = new Bundle();
						// The "ajustes" extra tells the tutorial activity that it was opened from
						// settings.
						extras.putBoolean("ajustes", true);
						
						FlowController.startActivity(getActivity(),
                                FlowController.Activities.tutorial, false, extras, false);
					}
				});

		((ImageButton) getView().findViewById(R.id.aj_btn_share))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Presentar intent para compartir app
						Functions.intentShare(
								getActivity(),
								null,
								"text/plain",
								getString(R.string.share_post_title),
								getString(R.string.share_post_text)
										+ " https://play.google.com/store/apps/details?id="
										+ getActivity().getPackageName());
					}
				});

		((Button) getView().findViewById(R.id.aj_btn_idioma))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The target must be set before show so the dialog can reach the factory
						// methods; the request code matches the switch cases in getAdapter and
						// getItemClickListener.
						mDialogIdioma.setTargetFragment(
								AjustesFragment.this, RQ_ALERT_LANG);
						mDialogIdioma.show(getActivity()
								.getSupportFragmentManager(), null);
						mDialogIdioma.setCancelable(true);
					}
				});

		((Button) getView().findViewById(R.id.aj_btn_notif))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Solicita los configuración de push
						mConn.request();
					}
				});
		
		((ImageButton) getView().findViewById(R.id.aj_btn_acerca))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Muestra agradecimientos
						FlowController.startActivity(getActivity(),
                                FlowController.Activities.about, false, null, false);
					}
				});

		((ImageButton) getView().findViewById(R.id.aj_btn_soporte))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						// Recipient, subject and body all come from string resources.
						sendEmail(
								getString(R.string.support_mail),
								getString(R.string.support_subject),
								getString(R.string.support_body));
					}
				});

		((ImageButton) getView().findViewById(R.id.aj_btn_terms))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Bundle extrasW = new Bundle();
						// The terms, privacy and cookies addresses are the values cached by
						// mConnCGListener; the literal fallback is used until a configuration
						// response has stored them.
						extrasW.putString("url",
								Common.getStorage().getString("terminos", "http://www.google.com"));
						extrasW.putString("titleWeb", getString(R.string.aj_terms));
						
						FlowController.startActivity(getActivity(),
                                FlowController.Activities.web, false, extrasW, false);
					}
				});

		((ImageButton) getView().findViewById(R.id.aj_btn_privacy))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Bundle extrasP = new Bundle();
						extrasP.putString("url",
								Common.getStorage().getString("privacidad", "http://www.google.com"));
						extrasP.putString("titleWeb", getString(R.string.aj_privacy));
						
						FlowController.startActivity(getActivity(),
                                FlowController.Activities.web, false, extrasP, false);
					}
				});

		((ImageButton) getView().findViewById(R.id.aj_btn_cookies))
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Bundle extrasC = new Bundle();
						extrasC.putString("url",
								Common.getStorage().getString("cookies", "http://www.google.com"));
						extrasC.putString("titleWeb", getString(R.string.aj_cookies));
						
						FlowController.startActivity(getActivity(),
                                FlowController.Activities.web, false, extrasC, false);
					}
				});
		
		((LinearLayout) getView().findViewById(R.id.lin_contact))
		.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The contact row and the profile image both open the user's own detail screen.
				goToDetailUser();
			}
		});
		
		((RoundedImageView) getView().findViewById(R.id.aj_user_image))
		.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToDetailUser();
			}
		});
		
		((LinearLayout) getView().findViewById(R.id.lin_contact))
		.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToDetailUser();
			}
		});
	}

	// Lanza una intent para enviar un mail
	private void sendEmail(String to, String subject, String body)
	{
		// The mail goes out as a message/rfc822 share intent to a single recipient, with
		// send_mail_ko as the last argument.
		Functions.intentShare(getActivity(), 
				"message/rfc822", new String[]{to}, null,
				subject, body, "", getString(R.string.send_mail_ko));
	}

	@Override
	public View.OnClickListener getClickListener(ListDialog dialog)
	{
		// The language list needs no view click listener; row taps go through
		// getItemClickListener.
		return null;
	}

	@Override
	public BaseAdapter getAdapter(ListDialog dialog)
	{
		BaseAdapter retVal = null;
		Context context = getActivity().getApplicationContext();

		switch (dialog.getRequestCode())
		{
		// Idiomas
		case RQ_ALERT_LANG:
			// Adapter rows follow the order of the stored "idiomas" list, so a row position is the
			// same index saved as pref_language and looked up later through mList.
			retVal = new AdapterFilter(context, (ArrayList) Common.getStorage().getSerializable(
					"idiomas", null));
			break;
		default:
			break;
		}

		// Any request code other than RQ_ALERT_LANG gets null.
		return retVal;
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener(ListDialog dialog)
	{
		AdapterView.OnItemClickListener retVal = null;

		switch (dialog.getRequestCode())
		{
		// Idiomas
		case RQ_ALERT_LANG:
			// Only the language dialog gets a row listener; other request codes get null.
			retVal = mLangItemClickListener;
			break;
		default:
			break;
		}

		return retVal;
	}
	
	/**
	 * Opens the contact detail screen for the stored user, passing that Usuario under
	 * "extraContacto".
	 */
	private void goToDetailUser() {
		
		Bundle extras = new Bundle();
		// Añadir el usuario propio
		Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
		// A guest has no profile to open.
		if (user == null)
			return;
		// Marks the stored user as a contact before passing it with "myUser".
		user.setContacto(1);
		extras.putSerializable("extraContacto", user);
		extras.putBoolean("myUser", true);
		FlowController.startActivity(getActivity(),
                FlowController.Activities.detalle_contacto, false, extras, false);
		
	}

	@Override
	public View.OnClickListener getClickListener(WomenGeneralDialog dialog)
	{

		View.OnClickListener retVal = null;

		switch (dialog.getRequestCode())
		{
		// Ficha de usuario
		case RQ_USER:
			// Only RQ_USER gets a listener; any other code returns null.
			retVal = mUserFichaClick;
			break;
		default:
			break;
		}

		return retVal;

	}

}
