/*
 * Fifth sign-up step: it lists the stored "intereses" in a multiple-choice list. On register it
 * counts the checked rows. With three or more, it stores their codes as one comma-separated string
 * in the map and starts register6. Otherwise it shows the minimum-selection alert.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.controller.FlowController.Activities;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Interes;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Register5Activity extends AbstractActivity {

	private HashMap<String, String> map = new HashMap<String, String>();

	String mIdInteres;

	ListView mList;
	AdapterFilter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register5);

		map = (HashMap<String, String>) getIntent().getExtras().getSerializable(
				"user_details");

		mContext = this;

		initViews();

	}

	private void initViews() {

		mList = (ListView) findViewById(R.id.list);
		// Multiple-choice mode makes getCheckedItemPositions track every toggled row, which
		// checkFields reads.
		mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mAdapter = new AdapterFilter(this,
				(ArrayList) Common.getStorage().getSerializable(
						"intereses", null), false);
		mList.setAdapter(mAdapter);

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_register:
			if (checkFields()) {
				Bundle extras = new Bundle();
				extras.putSerializable("user_details", map);
				FlowController.startActivity(this, Activities.register6, false,
						extras, false);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.r5_min_fields), 0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		}

	}

	private boolean checkFields() {
		boolean result;
		// Reset on each call, so pressing register again rebuilds the string instead of appending
		// to the old one.
		mIdInteres = "";
		SparseBooleanArray selection = mList.getCheckedItemPositions();

		// unchecked rows stay in the array with a false value
		int checkedCount = 0;
		for (int i = 0; i < selection.size(); i++) {
			if (selection.valueAt(i)) {
				checkedCount++;
			}
		}

		// At least three interests must be checked; fewer leaves the map unchanged and returns
		// false.
		if (checkedCount >= 3) {

			// Walks positions in list order, and selection.get returns false for rows never
			// toggled. For example, checked rows 0, 2 and 5 with codes a, c and f give "a,c,f".
			for (int i = 0; i < mList.getCount(); i++) {
				if (selection.get(i)) {
					Interes inter = (Interes) mList.getItemAtPosition(i);
					// The first code is added without a leading comma, and each later one is
					// prefixed with a comma.
					if (TextUtils.isEmpty(mIdInteres)) {
						mIdInteres = inter.getCode();
					} else {
						mIdInteres = mIdInteres + "," + inter.getCode();
					}

				}
			}

			result = true;
			map.put("intereses", mIdInteres);
		} else {
			result = false;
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
