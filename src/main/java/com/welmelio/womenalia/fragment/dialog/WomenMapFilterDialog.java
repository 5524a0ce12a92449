/*
 * Shows a two-choice map filter dialog and hands the choice to whichever host implements its
 * callback interface. get packs the request code into the arguments, onCreate reads it back,
 * onAttach picks the host, and onCreateView wires the single confirm button to onClick. On
 * confirm, onClick first pushes a filter value through setFilters, then asks the host for a click
 * listener and forwards the click, and finally dismisses the dialog.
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
import android.widget.Button;
import android.widget.RadioButton;

import com.welmelio.womenalia.R;

public class WomenMapFilterDialog extends DialogFragment implements View.OnClickListener {

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    private static final String ARG_ID = "arg_id";
    private static final String ARG_TYPE = "arg_type";

    public static final int POSSITIVE = R.id.possitive;

    private OnClickListenerDialogFactory mFactory;

    private int mId;
    private RadioButton rbMy;
    private RadioButton rbAll;
    private boolean mFirst;

    /**
     * The request code goes into the arguments Bundle so it survives the framework recreating the
     * fragment through its no-argument constructor.
     */
    public static WomenMapFilterDialog get(int reqCode, int type) {
        final Bundle extras = new Bundle();
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_TYPE, type);
        final WomenMapFilterDialog retVal = new WomenMapFilterDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        mId = args.getInt(ARG_ID);
        // Marks that the default selection has not yet been applied for this instance.
        mFirst = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_map_filter, container, false);

        rbMy = (RadioButton) rootView.findViewById(R.id.rb_my);
        rbAll = (RadioButton) rootView.findViewById(R.id.rb_all);
        final Button pos = (Button) rootView.findViewById(R.id.possitive);

        // Only the first view built after onCreate gets rbAll preselected; later rebuilds of the
        // view within the same instance skip this step.
        if (mFirst){
            rbAll.setChecked(true);
            mFirst = false;
        }

        pos.setOnClickListener(this);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog retVal = new Dialog(getActivity());
        retVal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retVal;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The target fragment wins over the activity; if neither implements the interface,
        // mFactory stays null and onClick only dismisses.
        if (getTargetFragment() instanceof OnClickListenerDialogFactory)
            mFactory = (OnClickListenerDialogFactory) getTargetFragment();
        else if (activity instanceof OnClickListenerDialogFactory)
            mFactory = (OnClickListenerDialogFactory) activity;
    }

    public int getRequestCode() {
        return mId;
    }

    @Override
    public void onClick(View v) {
        if (mFactory != null) {

            // Maps the selection to a filter code: rbAll gives 0, rbMy gives 1, and no selection
            // at all falls back to 0.
            if (rbAll.isChecked())
                mFactory.setFilters(0);
            else if (rbMy.isChecked())
                mFactory.setFilters(1);
            else
                mFactory.setFilters(0);
            // Called after setFilters, so the host already has the new filter when it supplies and
            // runs the listener.
            final View.OnClickListener listener = mFactory.getClickListener(this);
            if (listener != null)
                listener.onClick(v);
        }
        // Runs even with no host or a null listener, so the dialog always closes on confirm.
        dismiss();
    }

    /**
     * Implemented by the target fragment or the hosting activity; getClickListener may return null
     * to skip forwarding the click.
     */
    public interface OnClickListenerDialogFactory {
        public View.OnClickListener getClickListener(WomenMapFilterDialog dialog);

        public void setFilters(int filter);
    }

}
