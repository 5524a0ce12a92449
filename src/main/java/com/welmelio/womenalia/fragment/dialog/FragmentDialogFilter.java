/*
 * A searchable list dialog whose adapter and click handling come from a host that implements
 * DialogFactory. The get() factory stores the title, request code and list choice mode as fragment
 * arguments, and onCreate reads them back. onAttach picks the host, preferring the target fragment
 * over the activity, and onViewCreated asks that host for the adapter. Each edit of the search box
 * re-filters the adapter. A button or row click is first passed to the host's listener and then
 * closes the dialog.
 */
package com.welmelio.womenalia.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilterList;
import com.welmelio.womenalia.model.ObjetoFilter;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogFilter extends DialogFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_ID = "arg_id";
    /**
     * The key text differs from the constant's name. The value stored under it is a ListView
     * choice mode, handed straight to setChoiceMode.
     */
    private static final String ARG_CHOICE_MODE = "arg_type";

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    private int mChoiceMode;

    /**
     * This is the id of the only button that gets a listener, so a host's click listener can
     * compare v.getId() with it.
     */
    public static final int POSSITIVE = R.id.possitive;
    public static final int NEGATIVE = R.id.negative;

    private String mMessage;
    private ListView mList;
    private int mId;
    /**
     * Assigned in onAttach. It stays null when neither the target fragment nor the activity
     * implements DialogFactory.
     */
    private DialogFactory mFactory;

    public List<ObjetoFilter> mItemsFilter;
    public AdapterFilterList mAdapterF;

    EditText mEditSearch;

    /**
     * Get an instance of this dialog fragment.
     * 
     */
    public static FragmentDialogFilter get(String message, int reqCode, int choiceMode) {
    	
    	// Values go into the arguments bundle rather than fields, so they survive when the
    	// framework recreates the fragment through its no-argument constructor.
    	Bundle extras = new Bundle();
        extras.putString(ARG_TITLE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_CHOICE_MODE, choiceMode);

        FragmentDialogFilter retVal = new FragmentDialogFilter();
        retVal.setArguments(extras);
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read without a null check, so every instance must be created through
        // get().
        Bundle args = getArguments();
        mMessage = args.getString(ARG_TITLE);
        mId = args.getInt(ARG_ID);
        mChoiceMode = args.getInt(ARG_CHOICE_MODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_filter_list, container, false);

        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(mMessage);

        mEditSearch = (EditText) v.findViewById(R.id.edit_search);

        // The hint is replaced only when the title text exactly equals the country string
        // resource. mMessage must be non-null here, or equals throws.
        if (mMessage.equals(getString(R.string.r2_country))) {
            mEditSearch.setHint(getString(R.string.r2_enter_country));
        }

        mList = (ListView) v.findViewById(R.id.list);
        // getSelection depends on a choice mode other than CHOICE_MODE_NONE, because the list
        // keeps no checked-position array in that mode.
        mList.setChoiceMode(mChoiceMode);
        mList.setOnItemClickListener(this);

        // Each text change ends in afterTextChanged, which re-filters the list.
        mEditSearch.addTextChangedListener(this);

        Button button = (Button) v.findViewById(R.id.possitive);
        button.setOnClickListener(this);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
    	// A bare Dialog with the title feature removed, because the layout shows the title in its
    	// own TextView.
    	Dialog retVal = new Dialog(getActivity());
        retVal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retVal;
    }

    /**
     * Returns the checked items.
     * 
     */
    public List<ObjetoFilter> getSelection() {
        // Walks every position of the current, possibly filtered, list and keeps the checked ones
        // in list order. For example, with four rows and positions 0 and 2 checked, the result
        // holds those two items in that order.
        List<ObjetoFilter> retVal = new ArrayList<ObjetoFilter>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mList.getCount(); i++) {
            if (checked.get(i)) {
                retVal.add((ObjetoFilter) mList.getItemAtPosition(i));
            }
        }
        return retVal;
    }

    /**
     * Sends the whole current search text to the adapter's filter. The adapter the host supplies
     * must be an AdapterFilterList, or this cast fails.
     */
    @Override
    public void afterTextChanged(Editable s) {
    	
        ((AdapterFilterList) mList.getAdapter()).getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * The host's listener runs before dismiss(), so it can still call getSelection or
     * getRequestCode on a live dialog. The dialog closes whether or not a listener exists.
     */
    @Override
    public void onClick(View v) {
        if (mFactory != null) {
            View.OnClickListener listener = mFactory.getClickListener(this);
            if (listener != null) {
                listener.onClick(v);
            }
        }
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment set with setTargetFragment takes precedence over the hosting activity.
        if (getTargetFragment() instanceof DialogFactory) {
            mFactory = (DialogFactory) getTargetFragment();
        } else if (activity instanceof DialogFactory) {
            mFactory = (DialogFactory) activity;
        }
    }

    /**
     * Lets one host that opens several of these dialogs tell which one is calling back.
     */
    public int getRequestCode() {
        return mId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is requested only once the view exists. This relies on mFactory having been
        // set in onAttach.
        mList.setAdapter(mFactory.getAdapter(this));
    }

    /**
     * A row tap is forwarded and then closes the dialog, so each tap ends the dialog even in
     * multiple-choice mode.
     */
    @Override
    public void onItemClick(AdapterView<?> list, View v, int pos, long id) {
        if (mFactory != null) {
            AdapterView.OnItemClickListener listener = mFactory.getItemClickListener(this);
            if (listener != null) {
                listener.onItemClick(list, v, pos, id);
            }
        }
        dismiss();
    }

    /**
     * Implemented by the host fragment or activity. Each method receives the dialog itself, so one
     * host can serve several dialogs by checking getRequestCode().
     */
    public static interface DialogFactory {
        public BaseAdapter getAdapter(FragmentDialogFilter dialog);

        public View.OnClickListener getClickListener(FragmentDialogFilter dialog);

        public AdapterView.OnItemClickListener getItemClickListener(FragmentDialogFilter dialog);
    }

}
