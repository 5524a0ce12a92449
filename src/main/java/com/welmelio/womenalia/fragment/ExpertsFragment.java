/*
 * Lets the user pick an area and then one of its specializations in two filter dialogs, then opens
 * the experts screen with the chosen ids. The fragment also supplies the dialogs' contents: each
 * dialog calls back with its request code, and getAdapter, getItemClickListener and
 * getClickListener switch on that code. mIdArea and mIdSpec are shared between the item listeners,
 * the button handlers and filterSpec, with -1 meaning nothing chosen. Areas are read from storage
 * in onViewCreated, and specializations are taken from the chosen area.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterFilterList;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.FragmentDialogFilter;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Area;
import com.welmelio.womenalia.model.ObjetoFilter;
import com.welmelio.womenalia.model.Specialization;
import com.welmelio.womenalia.util.Common;

import java.util.ArrayList;

public class ExpertsFragment extends MainNewActivity.PlaceholderFragment 
	implements WomenaliaAlertDialog.OnClickListenerDialogFactory,
				FragmentDialogFilter.DialogFactory {

	/**
	 * These request codes tell the dialogs apart, because every factory method below switches on
	 * dialog.getRequestCode().
	 */
	private static final int RQ_SPEC = 0;
	private static final int RQ_AREA = 1;
	private static final int RQ_LOGIN = 2;
	
	private int mMiWall;
	
	private MainNewActivity mActivity;
	private CharSequence mTitle;
	/**
	 * -1 means no selection. The spec button checks mIdArea against it, and both ids go unchanged
	 * into the search extras, so a search with nothing chosen sends -1.
	 */
	private int mIdArea = -1;
	private int mIdSpec = -1;
	private WomenaliaAlertDialog mDialog;
	private FragmentDialogFilter mDialogArea;
	private FragmentDialogFilter mDialogSpec;
	private Button mArea;
	private Button mSpec;
	private String mAreaName;
	private ArrayList<ObjetoFilter> mAreas; 
	
	/**
	 * Used for the alert with request code RQ_LOGIN. Only the positive button does anything, and
	 * it starts the login activity through FlowController.
	 */
	private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.possitive :
					FlowController.startActivity(getActivity(), 
								FlowController.Activities.login, true, null, true);
					break;

				default:
					break;
			}
		}
	};
	
	private android.widget.AdapterView.OnItemClickListener mAreaItemListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView list = (ListView) parent;
			Area area = (Area)list.getItemAtPosition(position);
			mArea.setText(area.nombre());
			// Area ids are held as strings. For example "12" is parsed to 12 here, and filterSpec
			// later turns it back into "12" with String.valueOf to find the same area.
			mIdArea = Integer.parseInt(area.id());
			mAreaName = area.nombre();
			// A new area invalidates the previously chosen specialization
			mSpec.setText(getString(R.string.ex_select_spec));
			mIdSpec = -1;
		}
	};
	
	private android.widget.AdapterView.OnItemClickListener mSpecItemListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView list = (ListView) parent;
			Specialization tipo = (Specialization)list.getItemAtPosition(position);
			mSpec.setText(tipo.nombre());
			mIdSpec = tipo.getIdSpec();
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The RQ_LOGIN request code makes getClickListener return mLoginDialogClick for this
		// alert. Because it is not cancelable, back or an outside tap will not dismiss it.
		this.mDialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_LOGIN, 0);
		this.mDialog.setCancelable(false);
		this.mDialog.setTargetFragment(this, 0);
	}
	
	 @Override
     public void onStart() {
         super.onStart();
     }
	 
	 @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainNewActivity)activity;
	}
	 
	 @Override
	public void onDetach() {
		super.onDetach();
	}
	 
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_experts, container, false);
		
		this.mArea = (Button)rootView.findViewById(R.id.bt_area);
		this.mSpec = (Button)rootView.findViewById(R.id.bt_spec);
		this.mArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target is set on every click so the dialog calls back into this fragment
				// with RQ_AREA to get its adapter and item listener. mDialogArea is created in
				// onViewCreated, which runs before the user can click.
				mDialogArea.setTargetFragment(ExpertsFragment.this, RQ_AREA);
				mDialogArea.show(getActivity().getSupportFragmentManager(), null);
				mDialogArea.setCancelable(true);
			}
		});
		this.mSpec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Specializations depend on the area, so the spec dialog opens only after an area
				// is chosen. Otherwise an alert asks for an area first.
				if (mIdArea != -1) {
					mDialogSpec.setTargetFragment(ExpertsFragment.this, RQ_SPEC);
					mDialogSpec.show(getActivity().getSupportFragmentManager(), null);
					mDialogSpec.setCancelable(true);
				}
				else {
					WomenaliaAlertDialog alert = 
							WomenaliaAlertDialog.get(getString(R.string.ex_select_area_first),0,0).setPossitiveText(
									getString(R.string.possitive));
					// Targeted at this fragment, which gives request code 0 no listener: OK only closes.
					alert.setTargetFragment(ExpertsFragment.this, 0);
					alert.show(getActivity().getSupportFragmentManager(), null);
					
				}
			}
		});
		
		Button find_exp = (Button)rootView.findViewById(R.id.find_exp);
		find_exp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// mAreaName stays null until an area is picked, so the extras may carry a null
				// name with idArea -1.
				Bundle extras = new Bundle();
				extras.putInt("idArea", mIdArea);
				extras.putInt("idSpec", mIdSpec);
				extras.putString("areaName", mAreaName);
				FlowController.startActivity(getActivity(), 
						FlowController.Activities.experts, false, extras, false);
			}
		});
		
		return rootView;
	}
	
	 @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_experts);
		
		// Both dialogs keep their request code, which the factory methods use to give each one its
		// own list and listener.
		this.mDialogArea = FragmentDialogFilter.get(getString(R.string.ex_area), RQ_AREA, 1);
		this.mDialogSpec = FragmentDialogFilter.get(getString(R.string.ex_spec), RQ_SPEC, 1);
		
		// Stored areas are read under the key "areas" with a null default, so mAreas is null when
		// nothing was saved.
		this.mAreas = (ArrayList<ObjetoFilter>)Common.getStorage().getSerializable("areas", null);
	}
	 
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
	}

	@Override
	public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_LOGIN : 
			retVal = mLoginDialogClick;
		break;
		default: break;
		}
		return retVal;
	}

	/**
	 * The filter dialogs get no button listener here; selection is handled only through
	 * getItemClickListener.
	 */
	@Override
	public View.OnClickListener getClickListener(FragmentDialogFilter dialog) {
		
		return null;
	}

	@Override
	public BaseAdapter getAdapter(FragmentDialogFilter dialog) {
		// RQ_AREA lists every stored area, RQ_SPEC lists only the specializations of the current
		// mIdArea, and any other code gets null.
		BaseAdapter retVal = null;
		
		switch (dialog.getRequestCode()) {
		case RQ_AREA : 
			retVal = new AdapterFilterList(getActivity(), mAreas);
		break;
		case RQ_SPEC : 
			ArrayList<ObjetoFilter> mSpecItems = this.filterSpec(mIdArea);
			retVal = new AdapterFilterList(getActivity(), mSpecItems);
		break;
		default: break;
		}
		return retVal;
	}

	@Override
	public android.widget.AdapterView.OnItemClickListener getItemClickListener(
			FragmentDialogFilter dialog) {
		android.widget.AdapterView.OnItemClickListener retVal = null;
		
		switch (dialog.getRequestCode()) {
		case RQ_AREA : 
			retVal = mAreaItemListener;
		break;
		case RQ_SPEC : 
			retVal = mSpecItemListener;
		break;
		default: break;
		}
		return retVal;
	}
	
	// Returns the specializations of the area with the given id, or an empty list
	private ArrayList<ObjetoFilter> filterSpec(int idArea) {
		Area area = null;
		// The loop does not stop at the first match, so if two areas share an id the last one is
		// used. For mIdArea 3, each id is compared with "3".
		for (int i=0; i<mAreas.size(); i++) {
			if (mAreas.get(i).id().equals(String.valueOf(idArea))) {
				area = (Area)mAreas.get(i);
			}
		}
		ArrayList<ObjetoFilter> mRetVal = new ArrayList<ObjetoFilter>();
		if (area != null) {
			mRetVal.addAll(area.getSpecs());
		}
		return mRetVal;
	}

}
