/*
 * A list dialog with an optional preselection and a configurable button label, filled and handled
 * by a host that implements ListDialogFactory. The get() overloads store the title, request code,
 * choice mode, button text and an optional comma-separated selection as arguments, and onCreate
 * restores them. onAttach picks the host, preferring the target fragment over the activity.
 * onViewCreated sets the host's adapter and then checks the rows whose ids appear in the
 * selection. Button and row clicks go to the host's listeners before the dialog closes, and
 * getSelection returns the checked items.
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
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.model.ObjetoFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListDialog extends DialogFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_ID = "arg_id";
    /**
     * The value stored is a ListView choice mode, passed to setChoiceMode.
     */
    private static final String ARG_CHOICE_MODE = "arg_type";

    private static final String ARG_BUTTON = "arg_button";
    /**
     * Holds ids separated by ", " that mark which rows start checked.
     */
    private static final String ARG_SELECTION = "arg_selection";

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    private int mChoiceMode;

    private String mButton;

    public static final int POSSITIVE = R.id.possitive;
    public static final int NEGATIVE = R.id.negative;

    private String mMessage;
    private ListView mList;
    private int mId;
    private ListDialogFactory mFactory;
    /**
     * The initial empty string is overwritten in onCreate. It becomes null when the dialog was
     * built by an overload that stores no selection.
     */
    private String selection = "";

    /**
     * Get an instance of this dialog fragment.
     * 
     */
    public static ListDialog get(String message, int reqCode, int choiceMode) {
        // A null button text makes onCreateView fall back to the negative string resource.
        return get(message, null, reqCode, choiceMode);
    }

    public static ListDialog get(String message, int reqCode, int choiceMode, String selection) {
        return get(message, null, reqCode, choiceMode, selection);
    }

    /**
     * No selection is stored, so preselection is skipped.
     */
    public static ListDialog get(String message, String button,
            int reqCode, int choiceMode) {

        Bundle extras = new Bundle();
        extras.putString(ARG_TITLE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_CHOICE_MODE, choiceMode);
        extras.putString(ARG_BUTTON, button);

        ListDialog retVal = new ListDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    public static ListDialog get(String message, String button,
                                 int reqCode, int choiceMode, String selection) {

        Bundle extras = new Bundle();
        extras.putString(ARG_TITLE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_CHOICE_MODE, choiceMode);
        extras.putString(ARG_SELECTION, selection);
        extras.putString(ARG_BUTTON, button);

        ListDialog retVal = new ListDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so instances must come from one of the get()
        // overloads.
        Bundle args = getArguments();
        mMessage = args.getString(ARG_TITLE);
        mId = args.getInt(ARG_ID);
        mChoiceMode = args.getInt(ARG_CHOICE_MODE);
        mButton = args.getString(ARG_BUTTON);
        // Bundle.getString returns null for an absent key, which disables preselection in
        // onViewCreated.
        selection = args.getString(ARG_SELECTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_list, container, false);
        Button button = (Button) rootView.findViewById(R.id.possitive);
        button.setOnClickListener(this);

        // Uses the caller's label when given; otherwise the button shows the negative string
        // resource.
        if (mButton != null) {
            button.setText(mButton);
        } else {
            button.setText(getString(R.string.negative));
        }

        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(mMessage);
        mList = (ListView) rootView.findViewById(R.id.list);
        // getSelection and setItemChecked need a choice mode other than CHOICE_MODE_NONE to keep
        // checked state.
        mList.setChoiceMode(mChoiceMode);
        mList.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preselection must come after setAdapter, because it reads the rows from the adapter.
        mList.setAdapter(mFactory.getAdapter(this));
        if (selection != null) {
            setItemsChecked(selection);
        }
    }

    /**
     * Splits the dialog's selection on ", " and checks every row whose ObjetoFilter id exactly
     * equals one of the parts. For example, "a, b" yields ["a", "b"], while "a,b" stays one token
     * and matches no row with id "a". Every adapter item must be an ObjetoFilter, or the cast
     * fails.
     */
    private void setItemsChecked (String selectionText) {
        for (int i = 0; i < mList.getCount(); i++) {

            ObjetoFilter obj = (ObjetoFilter) mList.getItemAtPosition(i);

            String[] iso = selection.split(", ");
            if (Arrays.asList(iso).contains(obj.id())) {
                mList.setItemChecked(i, true);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog retVal = new Dialog(getActivity());
        retVal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retVal;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() instanceof ListDialogFactory) {
            mFactory = (ListDialogFactory) getTargetFragment();
        } else if (activity instanceof ListDialogFactory) {
            mFactory = (ListDialogFactory) activity;
        }
    }

    public int getRequestCode() {
        return mId;
    }

    /**
     * The host's listener runs while the dialog is still live, so it can read getSelection. The
     * dialog closes afterwards in every case.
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

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelection() {
        List<T> retVal = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mList.getCount(); i++) {
            if (checked.get(i)) {
                retVal.add((T) mList.getItemAtPosition(i));
            }
        }
        return retVal;
    }

    public ListView getList() {
        return mList;
    }

    /**
     * onCreate overwrites this field with the argument value. A value set here only affects
     * preselection if set after onCreate and before onViewCreated.
     */
    public void setSelection(String values) {
        this.selection = values;
    }

    /**
     * Filtering requires the host's adapter to be an AdapterFilter; any other adapter type makes
     * this cast fail.
     */
    @Override
    public void afterTextChanged(Editable s) {

        ((AdapterFilter) mList.getAdapter()).getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each row tap is forwarded and then closes the dialog, regardless of choice mode.
     */
    @Override
    public void onItemClick(AdapterView<?> list, View v, int position, long id) {
        if (mFactory != null) {
            AdapterView.OnItemClickListener listener = mFactory.getItemClickListener(this);
            if (listener != null) {
                listener.onItemClick(list, v, position, id);
            }
        }
        dismiss();
    }

    /**
     * Implemented by the host. Each call receives the dialog, so the host can branch on
     * getRequestCode().
     */
    public static interface ListDialogFactory {
        public BaseAdapter getAdapter(ListDialog dialog);

        public View.OnClickListener getClickListener(ListDialog dialog);

        public AdapterView.OnItemClickListener getItemClickListener(ListDialog dialog);
    }

}
