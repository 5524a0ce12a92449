/*
 * Third sign-up step: it receives the "user_details" map and lets the user pick an "actualmente
 * soy" entry, a sector and an area, each from a ListDialog keyed by a request code. The
 * ListDialogFactory callbacks supply a stored list and an item listener per code. Each listener
 * records the chosen item's codes in fields. The register button requires sector and area, writes
 * all picks into the map and starts register4 with it.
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
import android.widget.ListView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.controller.FlowController.Activities;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.ListDialog.ListDialogFactory;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ActualmenteSoy;
import com.welmelio.womenalia.model.AreaPerfil;
import com.welmelio.womenalia.model.Sector;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Register3Activity extends AbstractActivity implements
		ListDialogFactory {

	/**
	 * Request codes matched in getAdapter and getItemClickListener to choose the list and listener
	 * for each dialog.
	 */
	private static final int RQ_ACTUALLY = 0;
	private static final int RQ_SECTOR = 1;
	private static final int RQ_AREA = 2;

	private Button mActually;
	private Button mSector;
	private Button mArea;

	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * mIdActually holds the chosen item's valor and mIdActually2 its code; all four are copied
	 * into map by checkFields.
	 */
	private String mIdActually;
	private String mIdSector;
	private String mIdArea;
	private String mIdActually2;

	private ListDialog mDialogActually;
	private ListDialog mDialogSector;
	private ListDialog mDialogArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register3);

		// Requires a "user_details" map in the extras; it is replaced, not merged, and later
		// forwarded with this step's keys added.
		map = (HashMap<String, String>) getIntent().getExtras().getSerializable(
				"user_details");

		mContext = this;
		initViews();
	}

	private void initViews() {

		mActually = (Button) findViewById(R.id.edit_actually);
		mSector = (Button) findViewById(R.id.edit_sector);
		mArea = (Button) findViewById(R.id.edit_area);

		mDialogActually = ListDialog
				.get(getString(R.string.r3_actually), RQ_ACTUALLY, 1);
		mDialogSector = ListDialog.get(getString(R.string.r3_sector),
				RQ_SECTOR, 1);
		mDialogArea = ListDialog.get(getString(R.string.r3_area), RQ_AREA, 1);

	}

	@Override
	public OnClickListener getClickListener(ListDialog dialog) {
		return null;
	}

	/**
	 * Each request code maps to a stored list key: "actualmenteSoy", "sectores" or "areasPerfil";
	 * an unknown code returns null.
	 */
	@Override
	public BaseAdapter getAdapter(ListDialog dialog) {
		BaseAdapter retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_ACTUALLY:
			retVal = new AdapterFilter(this,
					(ArrayList) Common.getStorage()
							.getSerializable("actualmenteSoy", null));
			break;
		case RQ_SECTOR:
			retVal = new AdapterFilter(this,
					(ArrayList) Common.getStorage().getSerializable(
							"sectores", null));
			break;
		case RQ_AREA:
			retVal = new AdapterFilter(this,
					(ArrayList) Common.getStorage()
							.getSerializable("areasPerfil", null));
			break;
		}

		return retVal;
	}

	@Override
	public OnItemClickListener getItemClickListener(ListDialog dialog) {
		OnItemClickListener retVal = null;

		switch (dialog.getRequestCode()) {
		case RQ_ACTUALLY:
			retVal = mActuallyItemListener;
			break;
		case RQ_SECTOR:
			retVal = mSectorItemListener;
			break;
		case RQ_AREA:
			retVal = mAreaItemListener;
			break;
		}

		return retVal;
	}

	/**
	 * Items with an empty valor are ignored, so the button text and both ids keep the previous
	 * selection.
	 */
	private OnItemClickListener mActuallyItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			ActualmenteSoy act = (ActualmenteSoy) list.getItemAtPosition(position);
			if (!TextUtils.isEmpty(act.getValor())) {
				mActually.setText(act.getNombre());
				mIdActually = act.getValor();
				mIdActually2 = act.getCode();
			}
		}

	};

	private OnItemClickListener mSectorItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			Sector sector = (Sector) list.getItemAtPosition(position);
			mSector.setText(sector.getNombre());
			mIdSector = sector.getCode();
		}

	};

	private OnItemClickListener mAreaItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			AreaPerfil area = (AreaPerfil) list.getItemAtPosition(position);
			mArea.setText(area.getDescripcion());
			mIdArea = area.getCode();
		}

	};

	/**
	 * The area dialog is set non-cancelable, while the other two can be dismissed.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_register:
			if (checkFields()) {
				Bundle extras = new Bundle();
				extras.putSerializable("user_details", map);
				FlowController.startActivity(this, Activities.register4, false,
						extras, false);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.fill_fields), 0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.edit_actually:
			mDialogActually.show(getSupportFragmentManager(), "");
			mDialogActually.setCancelable(true);
			break;
		case R.id.edit_sector:
			mDialogSector.show(getSupportFragmentManager(), "");
			mDialogSector.setCancelable(true);
			break;
		case R.id.edit_area:
			mDialogArea.show(getSupportFragmentManager(), "");
			mDialogArea.setCancelable(false);
			break;
		}

	}

	/**
	 * Only sector and area are required. The actualmenteSoy values are stored as they are, which
	 * may be null if nothing was chosen, since HashMap accepts null values.
	 */
	private boolean checkFields() {
		boolean result;

		if (TextUtils.isEmpty(mIdSector) || TextUtils.isEmpty(mIdArea)) {
			result = false;
		} else {
			result = true;
			map.put("actualmenteSoy", mIdActually);
			map.put("actualmenteSoy2", mIdActually2);
			map.put("sectores", mIdSector);
			map.put("areasPerfil", mIdArea);
		}

		return result;
	}

	/**
	 * Returns the same group constant as the other registration steps.
	 */
	@Override
	public int getGroup() {
		return Constants.GROUP_NO_NEED_REGISTRATION;
	}

}
