/*
 * Fourth sign-up step: it shows the stored "situaciones" in a single-choice list and records the
 * code of the tapped row. The register button requires a choice, adds it to the forwarded map
 * under "situaciones" and starts register5.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.controller.FlowController.Activities;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Situacion;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Register4Activity extends AbstractActivity {

	private HashMap<String, String> map = new HashMap<String, String>();

	private String mIdSituation;

	ListView mList;
	AdapterFilter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register4);

		// Requires a "user_details" map in the extras from the previous step.
		map = (HashMap<String, String>) getIntent().getExtras().getSerializable(
				"user_details");

		mContext = this;
		initViews();

	}

	private void initViews() {

		mList = (ListView) findViewById(R.id.list);
		// In single-choice mode only one row stays highlighted; the listener overwrites
		// mIdSituation on each tap, so the last tap wins.
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAdapter = new AdapterFilter(this,
				(ArrayList) Common.getStorage().getSerializable(
						"situaciones", null), false);
		mList.setAdapter(mAdapter);

		mList.setOnItemClickListener(mSituationItemListener);

	}

	private OnItemClickListener mSituationItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ListView list = (ListView) arg0;
			Situacion sit = (Situacion) list.getItemAtPosition(position);
			mIdSituation = sit.getCode();
		}

	};

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_register:
			if (checkFields()) {
				Bundle extras = new Bundle();
				extras.putSerializable("user_details", map);
				FlowController.startActivity(this, Activities.register5, false,
						extras, false);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.fill_fields), 0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		}

	}

	/**
	 * Fails while no row has been tapped; on success it stores the code under "situaciones".
	 */
	private boolean checkFields() {
		boolean result;

		if (TextUtils.isEmpty(mIdSituation)) {
			result = false;
		} else {
			result = true;
			map.put("situaciones", mIdSituation);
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
