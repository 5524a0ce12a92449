/*
 * A read-only list dialog that shows a title and a list whose adapter comes from a host
 * implementing ListDialogFactory. get() stores the title and request code as arguments, and
 * onCreate restores them. The layout's button is hidden and no click listener is set. onAttach
 * picks the host, preferring the target fragment over the activity, and onViewCreated fills the
 * list from the host's adapter. getList exposes the ListView to callers.
 */
package com.welmelio.womenalia.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.R;

public class ListDetalleDialog extends DialogFragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_ID = "arg_id";

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    public static final int POSSITIVE = R.id.possitive;
    public static final int NEGATIVE = R.id.negative;

    private String mTitle;
    private int mId;
    /**
     * Set in onAttach from the target fragment or the activity. It stays null if neither
     * implements ListDialogFactory.
     */
    private ListDialogFactory mFactory;

    private ListView mList;

    /**
     * Get an instance of this dialog fragment.
     *
     */
    public static ListDetalleDialog get(String message, int reqCode) {
        Bundle extras = new Bundle();
        extras.putString(ARG_TITLE, message);
        extras.putInt(ARG_ID, reqCode);
        ListDetalleDialog retVal = new ListDetalleDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so instances must be created through get().
        Bundle args = getArguments();
        mTitle = args.getString(ARG_TITLE);
        mId = args.getInt(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_list, container, false);
        Button button = (Button) rootView.findViewById(R.id.possitive);
        // The shared dialog_list layout includes a button, which is hidden here so the dialog
        // shows only the title and the list.
        button.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(mTitle);
        mList = (ListView) rootView.findViewById(R.id.list);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is fetched only after the view exists, and this depends on onAttach having
        // found a host.
        mList.setAdapter(mFactory.getAdapter(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is removed because the layout carries its own title TextView.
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

    /**
     * Lets the host tell this dialog apart from others it serves.
     */
    public int getRequestCode() {
        return mId;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public ListView getList() {
        return mList;
    }

    /**
     * The host supplies the list adapter. The dialog is passed in so the host can branch on
     * getRequestCode().
     */
    public static interface ListDialogFactory {
        public BaseAdapter getAdapter(ListDetalleDialog dialog);

        public View.OnClickListener getClickListener(ListDetalleDialog dialog);

    }
}
