/*
 * Shows a list of notifications in two tabs chosen by a radio group, and reads, deletes and
 * accepts them through server connections. onViewCreated builds the connections and stores the
 * activity, fragment, child fragment manager, list and read/delete connections in static fields,
 * so the static methods readNotification, readNotificationAt and deleteNotification work only
 * after a view has been created. Each connection reports to its own listener: the list listener
 * fills the adapter, the read listener opens a screen chosen by the notification type, and the
 * delete and accept listeners lead to a list reload or a read request. The shared static mNotif
 * holds the notification being acted on, and each response applies to whichever one was set last.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterAlertas;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionAceptarContacto;
import com.welmelio.womenalia.connection.ConnectionLeerNotificacion;
import com.welmelio.womenalia.connection.ConnectionListadoNotificaciones;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Notificacion;
import com.welmelio.womenalia.model.ResponseListadoNotificaciones;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;

import java.util.List;

public class AlertasFragment extends MainNewActivity.PlaceholderFragment implements
		WomenGeneralDialog.OnClickListenerDialogFactory,
		AdapterView.OnItemClickListener {

	/**
	 * Request code that links the contact dialog to mUserAddClick through getClickListener.
	 */
	private final static int RQ_USER = 2;
	private CharSequence mTitle;
	/**
	 * Static so readNotificationAt can reach the adapter; it points at the list of the most
	 * recently created view.
	 */
	private static ListView mList;
	private ConnectionListadoNotificaciones mConn;
	/**
	 * Static and shared by readNotification, readNotificationAt and the accept listener; it is
	 * replaced on each onViewCreated.
	 */
	private static ConnectionLeerNotificacion mConnLeer;
	static ConnectionLeerNotificacion mConnDelete;
	private ConnectionAceptarContacto mConnAceptar;
	private RadioGroup mAlertHeader;
	private RadioButton alertas;
	private RadioButton solicitudes;
	private boolean mFirstTime = true;
	/**
	 * Notification being acted on; the static methods set it, and the read and accept code reads
	 * it when their responses arrive.
	 */
	public static Notificacion mNotif;
	ViewStub mEmpty;
	List<Notificacion> mItems;
	ResponseListadoNotificaciones mData;
	/**
	 * These three are captured in onViewCreated so the static methods can start activities and
	 * show the contact dialog.
	 */
	private static Activity activity;
	private static Fragment fragment;
	private static FragmentManager fragmentManager;

	/**
	 * Handles the list response: status "0" shows an error dialog, and status "1" puts the
	 * returned notifications in a new adapter on mList. A null response or any other status leaves
	 * the list as it was.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
			Common.log("Alertas connection fail");
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			mData = (ResponseListadoNotificaciones) conn.getResponse();
			if (mData != null) {
				if (mData.getStatus().equals("0")) {
					WomenaliaAlertDialog.get(AlertasFragment.this
							.getString(R.string.conn_ko_tittle), 0, 0).show(
							getChildFragmentManager(), null);
				} else if (mData.getStatus().equals("1")) {

					mItems = mData.getNotificaciones();
					
					AdapterAlertas adapter = new AdapterAlertas(getActivity(),
							mItems);
					mList.setAdapter(adapter);
				}
			}

		}
	};
	/**
	 * Tab sent with list requests: 1 while alertas is checked, 2 while solicitudes is; it starts
	 * at 1.
	 */
	int mTipo = 1;

	/**
	 * Runs after a read request; an error dialog on status "0", otherwise the follow-up action for
	 * mNotif.
	 */
	private AbstractConnection.WAConnectionListener mConnLeerListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {

		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {

			ResponseStatus resp = (ResponseStatus) conn.getResponse();
			if (resp != null) {
				if (resp.getStatus().equals("0")) {
					WomenaliaAlertDialog.get(
							AlertasFragment.this
									.getString(R.string.conn_ko_tittle), 0, 0)
							.show(getChildFragmentManager(), null);
				} else if (resp.getStatus().equals("1")) {

					Bundle extras = new Bundle();
					// Branches on the type id of mNotif. Types 1 to 3 open the web screen with its
					// url, and 2 and 3 also reload the list. Type 4 opens the post detail, 5 opens
					// a chat with the sender, and 6 only reloads. Any other id does nothing beyond
					// the read.
					switch (mNotif.getIdTipo()) {
					case 1:
						extras.putString("url", mNotif.getUrl());
						extras.putString("titleWeb", "Womenalia");
						FlowController.startActivity(getActivity(),
								FlowController.Activities.web, false, extras, false);
						break;
					case 2:
						extras.putString("url", mNotif.getUrl());
						extras.putString("titleWeb",
								getString(R.string.alert_inv));
						FlowController.startActivity(getActivity(),
								FlowController.Activities.web, false, extras, false);
						mConn.request();
						break;
					case 3:
						extras.putString("url", mNotif.getUrl());
						FlowController.startActivity(getActivity(),
								FlowController.Activities.web, false, extras, false);
						mConn.request();
						break;
					case 4:
						extras.putSerializable("post", mNotif.getPost());
						FlowController.startActivity(getActivity(),
								FlowController.Activities.detalle_post, false, extras, false);
						break;
					case 5:
						extras.putString("extra_id_user",
								String.valueOf(mNotif.getUsuario().getIdUsuario()));
						extras.putString("extraUserName", mNotif.getUsuario().getNombre());
						extras.putBoolean("getNotif", true);
						FlowController.startActivity(getActivity(),
								FlowController.Activities.chat, false, extras, false);
						break;
					case 6:
						mConn.request();
						break;
					}
				}
			}
		}
	};
	/**
	 * After a successful delete (status "1"), the list is fetched again with the current tab.
	 */
	private AbstractConnection.WAConnectionListener mConnDeleteListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			ResponseStatus resp = (ResponseStatus) conn.getResponse();
			if (resp != null) {
				if (resp.getStatus().equals("0")) {
					WomenaliaAlertDialog.get(
							AlertasFragment.this
									.getString(R.string.conn_ko_tittle), 0, 0)
							.show(getChildFragmentManager(), null);
				} else if (resp.getStatus().equals("1")) {
					mConn.request();
				}
			}
		}
	};
	/**
	 * After the contact is accepted, marks mNotif as read, so mConnLeerListener then runs the
	 * follow-up for its type.
	 */
	private AbstractConnection.WAConnectionListener mConnAceptarListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection conn) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection conn) {
			ResponseStatus resp = (ResponseStatus) conn.getResponse();
			if (resp == null) {
				return;
			}
			if (resp.getStatus().equals("0")) {
				WomenaliaAlertDialog.get(
						AlertasFragment.this
								.getString(R.string.conn_ko_tittle), 0, 0)
						.show(getChildFragmentManager(), null);
			} else if (resp.getStatus().equals("1")) {
				mConnLeer.setIdNotificacion(mNotif.getIdNotificacion());
				mConnLeer.request();
			}
		}
	};

	/*------OVERRIDED FUNCTIONS-------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alertas, container,
				false);
		// The opcionNotif argument is only logged here; the same key picks the tab in
		// onViewCreated.
		Bundle b = getArguments();
		Common.log(b.getInt("opcionNotif") + " SELECCIONADO");
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_alertas);

		mAlertHeader = (RadioGroup) view.findViewById(R.id.alert_header);
		alertas = (RadioButton) view.findViewById(R.id.alertas);
		solicitudes = (RadioButton) view.findViewById(R.id.solicitudes);
		mList = (ListView) view.findViewById(R.id.list);
		mEmpty = (ViewStub) view.findViewById(R.id.empty_list);
		mList.setEmptyView(mEmpty);
		activity = getActivity();
		fragment = this;
		fragmentManager = getChildFragmentManager();

		// Kept across view recreation, so the list connection and its tipo survive; the other
		// connections are rebuilt each time.
		if (mConn == null) {
			mConn = new ConnectionListadoNotificaciones(getActivity(), null,
					mConnListener);
		}
		// A tab change stores that tab's tipo and reloads the list. Checking a button in the
		// switch below also fires this listener if that button was not already checked, which
		// makes the first load.
		mAlertHeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (alertas.isChecked()) {
					mTipo = 1;
					mConn.setTipo(mTipo);
					mConn.request();
				} else if (solicitudes.isChecked()) {
					mTipo = 2;
					mConn.setTipo(mTipo);
					mConn.request();
				}
			}
		});
		// For opcionNotif 2, checking solicitudes sets mTipo to 2 and requests that tab. Any value
		// other than 1 or 2, including 0 when the key is absent, leaves both buttons unchecked and
		// mTipo unchanged.
		switch (getArguments().getInt("opcionNotif")) {
		case 1:
			alertas.setChecked(true);
			break;
		case 2:
			solicitudes.setChecked(true);

		}
			// Syncs the connection with mTipo for later requests made from onResume and the
			// listeners.
			mConn.setTipo(mTipo);
		mConnLeer = new ConnectionLeerNotificacion(getActivity(), null,
				mConnLeerListener);
		mConnDelete = new ConnectionLeerNotificacion(getActivity(), null,
				mConnDeleteListener);
		mList.setOnItemClickListener(this);
		mConnAceptar = new ConnectionAceptarContacto(getActivity(), null,
				mConnAceptarListener);
	}

	@Override
	public void onResume() {

		// The first resume follows onViewCreated, which may already have loaded the list, so only
		// later resumes reload it, for example on returning from an activity started here.
		if (!mFirstTime) {
			mConn.request();
		}
		mFirstTime = false;
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		readNotificationAt(pos);
	}

	@Override
	public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {
		// Only dialogs with RQ_USER get a listener; any other request code gets null.
		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_USER:
			retVal = mUserAddClick;
			break;
		}
		return retVal;
	}

	private View.OnClickListener mUserAddClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add: {
				// Accepts the sender of the notification held in mNotif, set by readNotification
				// or readNotificationAt.
				mConnAceptar.setIdUsuarioContacto(mNotif.getUsuario()
						.getIdUsuario());
				mConnAceptar.request();
			}
				break;
			}
		}
	};

	/**
	 * Type 2 opens the sender's contact detail and shows a confirm dialog targeted at this
	 * fragment, whose add button accepts the contact. All other types are marked read, and the
	 * read listener chooses the action. Relies on the static fields set in onViewCreated.
	 */
	public static void readNotification(Notificacion notif) {
		mNotif = notif;
		if (mNotif.getIdTipo() == 2) {
			Bundle extras = new Bundle();
			extras.putSerializable("extraContacto", mNotif.getUsuario());
			FlowController.startActivity(activity, FlowController.Activities.detalle_contacto,
					false, extras, false);
			WomenGeneralDialog dialog = WomenGeneralDialog.get("", RQ_USER, 1,
					mNotif.getUsuario(), 0).setPossitiveText(
					activity.getString(R.string.confirm_contact));
			dialog.setTargetFragment(fragment, RQ_USER);
			dialog.show(fragmentManager, "");
		} else {
			mConnLeer.setIdNotificacion(mNotif.getIdNotificacion());
			mConnLeer.request();
		}
	}

	/**
	 * Same flow as readNotification, but takes the notification from the current adapter: pos 0 is
	 * the first item of the last list response.
	 */
	public static void readNotificationAt(int pos) {
		mNotif = (Notificacion) mList.getAdapter().getItem(pos);

		if (mNotif.getIdTipo() == 2) {
			Bundle extras = new Bundle();
			extras.putSerializable("extraContacto", mNotif.getUsuario());
			FlowController.startActivity(activity, FlowController.Activities.detalle_contacto,
					false, extras, false);
			WomenGeneralDialog dialog = WomenGeneralDialog.get("", RQ_USER, 1,
					mNotif.getUsuario(), 0).setPossitiveText(
					activity.getString(R.string.confirm_contact));
			dialog.setTargetFragment(fragment, RQ_USER);
			dialog.show(fragmentManager, "");
		} else {
			mConnLeer.setIdNotificacion(mNotif.getIdNotificacion());
			mConnLeer.request();
		}
	}

	/**
	 * Sends the notification id through mConnDelete; a status "1" response then reloads the list
	 * through mConnDeleteListener.
	 */
	public static void deleteNotification(Notificacion notif) {
		mNotif = notif;
		mConnDelete.setIdNotificacion(mNotif.getIdNotificacion());
		mConnDelete.request();
	}

}
