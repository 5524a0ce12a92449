/*
 * Shows a message with one or two buttons and routes button clicks to a host. get stores the
 * message, request code and type in the arguments, and the chainable setters adjust the button
 * labels and message before display. onCreate reads the arguments and restores the labels from
 * saved state, onCreateView applies them to the layout, and onClick asks the host for a listener,
 * forwards the click and dismisses.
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
import android.widget.TextView;

import com.welmelio.womenalia.R;

public class WomenaliaAlertDialog extends DialogFragment implements View.OnClickListener {

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_ID = "arg_id";
    private static final String ARG_TYPE = "arg_type";
    private static final String SAVED_POSSITIVE = "possitive_text";
    private static final String SAVED_NEGATIVE = "negative_text";

    /**
     * Ids of the two buttons, so a host listener can compare the clicked view's getId with them to
     * tell which button was pressed.
     */
    public static final int NEGATIVE = R.id.negative;
    public static final int POSSITIVE = R.id.possitive;

    private OnClickListenerDialogFactory mFactory;

    private CharSequence mMessage;
    private int mId;
    private int mType;
    private CharSequence mPossitiveText;
    private CharSequence mNegativeText;

    /**
     * Message, request code and type go into the arguments so they survive recreation; button
     * labels live in fields and are saved separately in onSaveInstanceState.
     */
    public static WomenaliaAlertDialog get(String message, int reqCode, int type) {
        final Bundle extras = new Bundle();
        extras.putString(ARG_MESSAGE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_TYPE, type);
        final WomenaliaAlertDialog retVal = new WomenaliaAlertDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    /**
     * Takes effect only if called before onCreateView; a null label leaves the layout's own text
     * in place.
     */
    public WomenaliaAlertDialog setPossitiveText(CharSequence text) {
        mPossitiveText = text;
        return this;
    }

    public WomenaliaAlertDialog setNegativeText(CharSequence text) {
        mNegativeText = text;
        return this;
    }

    /**
     * Overwrites the message in the arguments, so it must run before onCreate reads them; calls
     * after that do not change a shown dialog.
     */
    public WomenaliaAlertDialog setMessageText(CharSequence text) {
        getArguments().putCharSequence(ARG_MESSAGE, text);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // getCharSequence also returns the String that get stored under the same key.
        mMessage = args.getCharSequence(ARG_MESSAGE);
        mId = args.getInt(ARG_ID);
        mType = args.getInt(ARG_TYPE);
        // Only on recreation; a fresh instance keeps whatever labels were passed to the setters.
        if (savedInstanceState != null) {
            mPossitiveText = savedInstanceState.getCharSequence(SAVED_POSSITIVE);
            mNegativeText = savedInstanceState.getCharSequence(SAVED_NEGATIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_womenalia_alert, container, false);

        final Button negative = (Button) rootView.findViewById(R.id.negative);
        final Button possitive = (Button) rootView.findViewById(R.id.possitive);
        // Only TYPE_SINGLE_BUTTON hides the negative button; any other value, including
        // TYPE_DUAL_BUTTON, shows both. The hidden button keeps its listener but cannot be clicked
        // while GONE.
        if (mType == TYPE_SINGLE_BUTTON)
            negative.setVisibility(View.GONE);
        negative.setOnClickListener(this);
        possitive.setOnClickListener(this);

        if (mPossitiveText != null)
            possitive.setText(mPossitiveText);
        if (mNegativeText != null)
            negative.setText(mNegativeText);

        final TextView message = (TextView) rootView.findViewById(R.id.message);
        message.setText(mMessage);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(SAVED_POSSITIVE, mPossitiveText);
        outState.putCharSequence(SAVED_NEGATIVE, mNegativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog retVal = new Dialog(getActivity());
        // The window feature is requested on the bare Dialog before DialogFragment installs the
        // view from onCreateView, which Android requires for window features.
        retVal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retVal;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() instanceof OnClickListenerDialogFactory)
            mFactory = (OnClickListenerDialogFactory) getTargetFragment();
        else if (activity instanceof OnClickListenerDialogFactory)
            mFactory = (OnClickListenerDialogFactory) activity;
    }

    /**
     * Returns the code passed to get, letting one host tell apart several dialogs that share its
     * factory.
     */
    public int getRequestCode() {
        return mId;
    }

    @Override
    public void onClick(View v) {
        // The view forwarded is the clicked button, so its id equals NEGATIVE or POSSITIVE; the
        // dialog is dismissed whether or not a host or listener exists.
        if (mFactory != null) {
            final View.OnClickListener listener = mFactory.getClickListener(this);
            if (listener != null)
                listener.onClick(v);
        }
        dismiss();
    }

    /**
     * Implemented by the target fragment or the hosting activity; getClickListener may return null
     * to skip forwarding.
     */
    public interface OnClickListenerDialogFactory {
        public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog);
    }

}
