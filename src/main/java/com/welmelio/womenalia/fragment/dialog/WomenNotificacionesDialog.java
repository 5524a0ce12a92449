/*
 * Lets the user switch five notification types on or off, sending a request for each switch as it
 * happens. The caller passes a list of TipoNotificacion whose first five entries map by position
 * to mWomen, mInv, mComment, mMens and mGroup. onCreateView sets each checkbox from its item's
 * getActivo value through the matching setUpCheck method with conn false, and only then attaches
 * listeners, which call the same method with conn true. With conn true the method fills the one
 * shared mConnNotif with the new state, idTipo and nombre and calls request. The bottom button
 * only forwards its click to the host and dismisses.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionActivarDesactivarTipoNotificacion;
import com.welmelio.womenalia.model.TipoNotificacion;

import java.io.Serializable;
import java.util.List;

public class WomenNotificacionesDialog extends DialogFragment implements View.OnClickListener {

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    private static final String ARG_ID = "arg_id";
    private static final String ARG_TYPE = "arg_type";

    public static final int POSSITIVE = R.id.add;
    /**
     * Key under which get stores the notification type list in the arguments.
     */
    private static final String ARG_ITEMS = "arg_items";


    private OnClickListenerDialogFactory mFactory;

    private int mId;
    private CheckBox mWomen;
    private CheckBox mInv;
    private CheckBox mComment;
    private CheckBox mMens;
    private CheckBox mGroup;
    /**
     * Read from the arguments in onCreate; each setUpCheck method indexes it at a fixed position
     * from 0 to 4, so it needs at least five entries or get throws IndexOutOfBoundsException.
     */
    private List<TipoNotificacion> mItems;
    /**
     * One connection object reused for every toggle; each toggle overwrites its activo, idTipo and
     * nombre right before calling request.
     */
    private ConnectionActivarDesactivarTipoNotificacion mConnNotif;

    public static WomenNotificacionesDialog get(int reqCode, int type, List<TipoNotificacion> items) {
        final Bundle extras = new Bundle();
        extras.putInt(ARG_ID, reqCode);
        extras.putInt(ARG_TYPE, type);
        // The cast requires the list to be a Serializable implementation such as ArrayList,
        // otherwise it throws ClassCastException here.
        extras.putSerializable(ARG_ITEMS, (Serializable) items);
        final WomenNotificacionesDialog retVal = new WomenNotificacionesDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        mId = args.getInt(ARG_ID);
        // Unchecked cast back to the list that get stored.
        mItems = (List<TipoNotificacion>) args.getSerializable(ARG_ITEMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_notif, container, false);

        mWomen = (CheckBox) rootView.findViewById(R.id.aj_notif_women);
        mInv = (CheckBox) rootView.findViewById(R.id.aj_notif_inv);
        mComment = (CheckBox) rootView.findViewById(R.id.aj_notif_com);
        mMens = (CheckBox) rootView.findViewById(R.id.aj_notif_mens);
        mGroup = (CheckBox) rootView.findViewById(R.id.aj_notif_group);

        // mConnNotifListener is set by a field initializer when the fragment is constructed, so it
        // is already non-null when the connection is built here.
        mConnNotif = new ConnectionActivarDesactivarTipoNotificacion(getActivity(), null, mConnNotifListener);

        // Only getActivo equal to 1 counts as on; any other value, such as 0, shows the box as
        // off. The starting state goes through setUpCheckW with conn false so label and colour
        // match without sending a request.
        if(mItems.get(0).getActivo() == 1){
            mWomen.setChecked(true);
            setUpCheckW(true, false);
        }else{
            mWomen.setChecked(false);
            setUpCheckW(false, false);
        }

        if(mItems.get(1).getActivo() == 1){
            mInv.setChecked(true);
            setUpCheckI(true, false);
        }else{
            mInv.setChecked(false);
            setUpCheckI(false, false);
        }

        if(mItems.get(2).getActivo() == 1){
            mComment.setChecked(true);
            setUpCheckC(true, false);
        }else{
            mComment.setChecked(false);
            setUpCheckC(false, false);
        }

        if(mItems.get(3).getActivo() == 1){
            mMens.setChecked(true);
            setUpCheckM(true, false);
        }else{
            mMens.setChecked(false);
            setUpCheckM(false, false);
        }

        if(mItems.get(4).getActivo() == 1){
            mGroup.setChecked(true);
            setUpCheckG(true, false);
        }else{
            mGroup.setChecked(false);
            setUpCheckG(false, false);
        }

        // Listeners are attached after the initial setChecked calls above, so setting the starting
        // state sends nothing; attaching them first would send a request for every box whose state
        // those calls change, each time the view is built.
        mWomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUpCheckW(isChecked, true);
            }
        });

        mInv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUpCheckI(isChecked, true);
            }
        });

        mComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUpCheckC(isChecked, true);
            }
        });

        mMens.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUpCheckM(isChecked, true);
            }
        });

        mGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUpCheckG(isChecked, true);
            }
        });

        // The button with id possitive is the only one wired here and closes the dialog through
        // onClick.
        final Button negative = (Button) rootView.findViewById(R.id.possitive);

        negative.setOnClickListener(this);
        return rootView;
    }

    /**
     * Restyles mWomen for state b, the on label in white or the off label in general_gray, and
     * when conn is true sends the new state for item 0. For example, unchecking gives b false, so
     * activo becomes 0 and the request carries 0 with item 0's idTipo and nombre.
     */
    private void setUpCheckW(boolean b, boolean conn) {
        // The starting 1 is always overwritten by one of the two branches below.
        int activo = 1;
        if (b) {
            mWomen.setText(getString(R.string.aj_loc_on));
            mWomen.setTextColor(getResources().getColor(R.color.white));
            activo = 1;
        } else {
            mWomen.setText(getString(R.string.aj_loc_off));
            mWomen.setTextColor(getResources().getColor(R.color.general_gray));
            activo = 0;
        }
        // conn is false during initial setup in onCreateView and true only when a listener reports
        // a user toggle.
        if(conn){
            mConnNotif.setActivo(activo);
            mConnNotif.setIdTipo(mItems.get(0).getIdTipo());
            mConnNotif.setNombre(mItems.get(0).getNombre());
            mConnNotif.request();
        }
    }

    /**
     * Same steps as setUpCheckW, applied to mInv and the item at index 1.
     */
    private void setUpCheckI(boolean b,  boolean conn) {
        int activo = 1;
        if (b) {
            mInv.setText(getString(R.string.aj_loc_on));
            mInv.setTextColor(getResources().getColor(R.color.white));
            activo = 1;
        } else {
            mInv.setText(getString(R.string.aj_loc_off));
            mInv.setTextColor(getResources().getColor(R.color.general_gray));
            activo = 0;
        }
        if(conn){
            mConnNotif.setActivo(activo);
            mConnNotif.setIdTipo(mItems.get(1).getIdTipo());
            mConnNotif.setNombre(mItems.get(1).getNombre());
            mConnNotif.request();
        }
    }

    /**
     * Same steps as setUpCheckW, applied to mComment and the item at index 2.
     */
    private void setUpCheckC(boolean b, boolean conn) {
        int activo = 1;
        if (b) {
            mComment.setText(getString(R.string.aj_loc_on));
            mComment.setTextColor(getResources().getColor(R.color.white));
            activo = 1;
        } else {
            mComment.setText(getString(R.string.aj_loc_off));
            mComment.setTextColor(getResources().getColor(R.color.general_gray));
            activo = 0;
        }
        if(conn){
            mConnNotif.setActivo(activo);
            mConnNotif.setIdTipo(mItems.get(2).getIdTipo());
            mConnNotif.setNombre(mItems.get(2).getNombre());
            mConnNotif.request();
        }
    }

    /**
     * Same steps as setUpCheckW, applied to mMens and the item at index 3.
     */
    private void setUpCheckM(boolean b, boolean conn) {
        int activo = 1;
        if (b) {
            mMens.setText(getString(R.string.aj_loc_on));
            mMens.setTextColor(getResources().getColor(R.color.white));
            activo = 1;
        } else {
            mMens.setText(getString(R.string.aj_loc_off));
            mMens.setTextColor(getResources().getColor(R.color.general_gray));
            activo = 0;
        }
        if(conn){
            mConnNotif.setActivo(activo);
            mConnNotif.setIdTipo(mItems.get(3).getIdTipo());
            mConnNotif.setNombre(mItems.get(3).getNombre());
            mConnNotif.request();
        }
    }

    /**
     * Same steps as setUpCheckW, applied to mGroup and the item at index 4.
     */
    private void setUpCheckG(boolean b, boolean conn) {
        int activo = 1;
        if (b) {
            mGroup.setText(getString(R.string.aj_loc_on));
            mGroup.setTextColor(getResources().getColor(R.color.white));
            activo = 1;
        } else {
            mGroup.setText(getString(R.string.aj_loc_off));
            mGroup.setTextColor(getResources().getColor(R.color.general_gray));
            activo = 0;
        }
        if(conn){
            mConnNotif.setActivo(activo);
            mConnNotif.setIdTipo(mItems.get(4).getIdTipo());
            mConnNotif.setNombre(mItems.get(4).getNombre());
            mConnNotif.request();
        }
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
        // The target fragment wins over the activity; with neither implementing the interface,
        // mFactory stays null and clicks only dismiss.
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
        // Toggles have already been sent one by one; confirming sends nothing further and only
        // forwards the click before dismissing.
        if (mFactory != null) {
            final View.OnClickListener listener = mFactory.getClickListener(this);
            if (listener != null)
                listener.onClick(v);
        }
        dismiss();
    }

    /**
     * Receives the outcome of every toggle request; neither callback touches the checkboxes, so
     * they keep the state the user set whether a request completes or fails.
     */
    private AbstractConnection.WAConnectionListener mConnNotifListener = new AbstractConnection.WAConnectionListener() {
        @Override
        public void onConnectionComplete(AbstractConnection connection) {
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {
        }
    };

    /**
     * Host-side hook; returning null from getClickListener skips forwarding.
     */
    public interface OnClickListenerDialogFactory {
        public View.OnClickListener getClickListener(WomenNotificacionesDialog dialog);
    }
}
