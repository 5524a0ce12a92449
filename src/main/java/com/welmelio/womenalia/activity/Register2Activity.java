/*
 * Second sign-up step: it takes the "user_details" map from the intent, adds the photo, and
 * collects gender, country, province, job title and company. Country and province are picked in
 * FragmentDialogFilter dialogs, and the profession list in a ListDialog. Those dialogs call back
 * into this activity through the factory interfaces and get adapters and item listeners by request
 * code. The item listeners store the chosen ISO codes in fields, and checkFields copies them into
 * the map. The map goes on to register3 only when the fields are complete and the age box is
 * ticked.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.adapter.AdapterFilterList;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.controller.FlowController.Activities;
import com.welmelio.womenalia.fragment.dialog.FragmentDialogFilter;
import com.welmelio.womenalia.fragment.dialog.FragmentDialogFilter.DialogFactory;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.ListDialog.ListDialogFactory;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog.OnClickListenerDialogFactory;
import com.welmelio.womenalia.model.Genero;
import com.welmelio.womenalia.model.ObjetoFilter;
import com.welmelio.womenalia.model.Pais;
import com.welmelio.womenalia.model.Provincia;
import com.welmelio.womenalia.model.TipoProfesion;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.util.VirtualStackManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Register2Activity extends AbstractActivity implements
		ListDialogFactory, DialogFactory, OnClickListenerDialogFactory {

	/**
	 * Request codes tell dialogs apart in the factory callbacks; getAdapter and
	 * getItemClickListener switch on them to choose a list and a listener.
	 */
	private static final int RQ_PAIS = 1;
	private static final int RQ_PROVINCIAS = 0;
	private static final int RQ_PROFESIONAL = 2;
	private static final int RQ_SPAM = 2;

	private Button mCountry;
	private Button mProvincia;
	private EditText mCargo;
	private EditText mEmpresa;
	private RadioGroup mRadioGroup;
	private CheckBox mAge;

	private FragmentDialogFilter mDialogCountry;
	private FragmentDialogFilter mDialogProvincia;

	private ListDialog mDialogProfesiones;

	/**
	 * ISO codes of the current selections, set by the item listeners and copied into map by
	 * checkFields; mIsoPais also controls whether the province dialog may open.
	 */
	private String mIsoPais;
	private String mIsoProvincia;

	private AbstractActivity mContext;
	private String mUserGender;
	String mUserPhoto;
	/**
	 * Holds the sign-up answers across steps; onCreate replaces it with the map sent by the
	 * previous step, and it is forwarded under the same "user_details" key.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);

		// Needs extras with a "user_details" map; if that map is absent, the put below throws a
		// NullPointerException.
		mUserGender = getIntent().getExtras().getString("user_gender");
		mUserPhoto = getIntent().getExtras().getString("user_foto");
		map = (HashMap<String, String>) getIntent().getExtras().getSerializable(
				"user_details");
		map.put("user_foto", mUserPhoto);
		mContext = this;
		initViews();
	}

	private void initViews() {

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_sex);

		// Expects the stored "generos" list to hold at least two entries: index 0 labels the man
		// button and index 1 the woman button.
		ArrayList<Genero> generos = (ArrayList<Genero>) Common.getStorage()
				.getSerializable("generos", null);
		RadioButton rbMan = (RadioButton) findViewById(R.id.rb_man);
		RadioButton rbWoman = (RadioButton) findViewById(R.id.rb_woman);
		rbMan.setText(generos.get(0).getNombre());
		rbWoman.setText(generos.get(1).getNombre());

		// A gender equal to the first genero name or to "male" checks man, and any other non-null
		// value checks woman; null leaves both unchecked, so checkFields fails until the user
		// picks one.
		if (mUserGender != null) {
			if (mUserGender.equals(generos.get(0).getNombre())
					|| mUserGender.equals("male")) {
				rbMan.setChecked(true);
			} else {
				rbWoman.setChecked(true);
			}
		}

		mCountry = (Button) findViewById(R.id.edit_country);
		mProvincia = (Button) findViewById(R.id.edit_provincia);
		mCargo = (EditText) findViewById(R.id.edit_cargo);
		mEmpresa = (EditText) findViewById(R.id.edit_empresa);
		mAge = (CheckBox) findViewById(R.id.age_check);

		// The dialogs are built once and reused on every click; each carries its request code so
		// the callbacks can tell which list to supply.
		mDialogProvincia = FragmentDialogFilter.get(
				getString(R.string.r2_provincia), RQ_PROVINCIAS, 1);
		mDialogCountry = FragmentDialogFilter
				.get(getString(R.string.r2_country), RQ_PAIS, 1);
		mDialogProfesiones = ListDialog.get(
				getString(R.string.r2_profesional), RQ_PROFESIONAL, 1);

	}

	@Override
	public OnClickListener getClickListener(ListDialog dialog) {

		return null;
	}

	/**
	 * Supplies "paises" for RQ_PAIS and "tiposProfesion" for RQ_PROFESIONAL from storage; any
	 * other code returns null.
	 */
	@Override
	public BaseAdapter getAdapter(ListDialog dialog) {
		BaseAdapter retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_PAIS:
			retVal = new AdapterFilter(this,
					(ArrayList) Common.getStorage().getSerializable(
							"paises", null));
			break;
		case RQ_PROFESIONAL:
			retVal = new AdapterFilter(this,
					(ArrayList) Common.getStorage()
							.getSerializable("tiposProfesion", null));
			break;
		}

		return retVal;
	}

	@Override
	public OnItemClickListener getItemClickListener(ListDialog dialog) {
		OnItemClickListener retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_PAIS:
			retVal = mPaisItemListener;
			break;
		case RQ_PROFESIONAL:
			retVal = mProfItemListener;
			break;
		}

		return retVal;
	}

	/**
	 * Choosing a country resets the province button to the select prompt and empties mIsoPais's
	 * partner mIsoProvincia, so a province from the previous country cannot pass checkFields.
	 */
	private OnItemClickListener mPaisItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			Pais pais = (Pais) list.getItemAtPosition(position);
			mCountry.setText(pais.getNombre());
			mIsoPais = pais.getCodigoIso();

			mProvincia.setText(getString(R.string.r2_select));
			mIsoProvincia = "";

		}

	};

	private OnItemClickListener mProfItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			TipoProfesion itemAtPosition = (TipoProfesion) list
					.getItemAtPosition(position);
		}

	};

	/**
	 * Dispatches on the clicked view's id.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_register:
			// checkFields runs first and also writes the fields into map; the age checkbox is
			// checked only after that, and both must pass to start register3.
			if (checkFields()) {
				if (mAge.isChecked()) {
					Bundle extras = new Bundle();
					extras.putSerializable("user_details", map);
					FlowController.startActivity(mContext,
							Activities.register3, false, extras, false);
				} else {
					WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
							getString(R.string.r2_mayor_edad_required),
							0, 0);
					dialog.setCancelable(false);
					dialog.show(getSupportFragmentManager(), "");
				}

			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.fill_fields), 0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.edit_country:
			mDialogCountry.show(getSupportFragmentManager(), "");
			mDialogCountry.setCancelable(true);

			break;
		case R.id.edit_provincia:
			// The province list is filtered by mIsoPais, so the dialog opens only after a country
			// is chosen; otherwise an alert asks for the country first.
			if (!TextUtils.isEmpty(mIsoPais)) {
				mDialogProvincia.show(getSupportFragmentManager(),
						getString(R.string.r2_provincia));
				mDialogProvincia.setCancelable(true);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.r2_select_country_first), 0,
						0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		}

	}

	/**
	 * Returns false if the country text, province ISO, job title or company is empty, or if no
	 * radio button is checked (id -1). On success it also stores these values in map under
	 * "paises", "provincias", "cargo", "empresa" and "gender", where gender is the checked
	 * button's label.
	 */
	private boolean checkFields() {

		boolean result;

		if (TextUtils.isEmpty(mCountry.getText())
				|| TextUtils.isEmpty(mIsoProvincia)
				|| TextUtils.isEmpty(mCargo.getText())
				|| TextUtils.isEmpty(mEmpresa.getText())
				|| mRadioGroup.getCheckedRadioButtonId() == -1) {
			result = false;
		} else {
			result = true;
			map.put("paises", mIsoPais);
			map.put("provincias", mIsoProvincia);
			map.put("cargo", mCargo.getText().toString());
			map.put("empresa", mEmpresa.getText().toString());

			RadioButton rb = (RadioButton) findViewById(mRadioGroup
					.getCheckedRadioButtonId());
			map.put("gender", rb.getText().toString());
		}

		return result;
	}

	@Override
	public OnClickListener getClickListener(FragmentDialogFilter dialog) {
		return null;
	}

	/**
	 * The country dialog gets the full stored "paises" list, while the province dialog gets only
	 * the provinces of the selected country.
	 */
	@Override
	public BaseAdapter getAdapter(FragmentDialogFilter dialog) {
		BaseAdapter retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_PAIS:
			retVal = new AdapterFilterList(this,
					(ArrayList<ObjetoFilter>) Common.getStorage()
							.getSerializable("paises", null));
			break;
		case RQ_PROVINCIAS:
			ArrayList<ObjetoFilter> provItems = filterProv(mIsoPais);
			retVal = new AdapterFilterList(this, provItems);
			break;
		}

		return retVal;
	}

	/**
	 * Scans the stored "provincias" in order and keeps those whose getIdPais equals isoPais. For
	 * example, provinces with country ids A, B and A filtered by A give the first and third. If
	 * none match, the result is an empty list.
	 */
	private ArrayList<ObjetoFilter> filterProv(String isoPais) {
		ArrayList<Provincia> provincias = (ArrayList<Provincia>) Common
				.getStorage().getSerializable("provincias", null);
		ArrayList<ObjetoFilter> retVal = new ArrayList<ObjetoFilter>();

		for (Provincia prov : provincias) {
			if (prov.getIdPais().equals(isoPais)) {
				retVal.add(prov);
			}
		}

		return retVal;
	}

	@Override
	public OnItemClickListener getItemClickListener(FragmentDialogFilter dialog) {
		OnItemClickListener retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_PAIS:
			retVal = mPaisItemListener;
			break;

		case RQ_PROVINCIAS:
			retVal = mProvinciaItemListener;
			break;

		}

		return retVal;
	}

	/**
	 * Sets the province button text and mIsoProvincia, which checkFields requires to be non-empty.
	 */
	private OnItemClickListener mProvinciaItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			Provincia prov = (Provincia) list.getItemAtPosition(position);
			mProvincia.setText(prov.getNombre());
			mIsoProvincia = prov.getCodigoIso();
		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Returns mSpamClickListener only for request code RQ_SPAM; any other code returns null.
	 */
	@Override
	public OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
		OnClickListener retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_SPAM:
			retVal = mSpamClickListener;
			break;
		}

		return retVal;
	}

	/**
	 * Opens the welcome screen, then finishes every activity in mContext's group through
	 * VirtualStackManager.
	 */
	private OnClickListener mSpamClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			FlowController.startActivity(mContext, Activities.welcome, false,
					null, false);
			VirtualStackManager.get().finishGroup(mContext);
		}
	};

	/**
	 * Returns the same group constant as the other registration steps.
	 */
	@Override
	public int getGroup() {
		return Constants.GROUP_NO_NEED_REGISTRATION;
	}

}
