/*
 * A dialog with two layouts chosen by its arguments. When a Usuario is passed, it shows a profile
 * card with photo, name, position, province, profession and optionally an email. Otherwise it
 * shows an image loaded from a URI plus title and description fields. The get() overloads fill the
 * arguments, and onCreate restores them together with button texts saved across recreation. Clicks
 * on either button go first to the listener supplied by a host implementing
 * OnClickListenerDialogFactory. onClick then decides whether to dismiss, based on the mode, the
 * button and the form fields.
 */
package com.welmelio.womenalia.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

public class WomenGeneralDialog extends DialogFragment implements
        android.view.View.OnClickListener {

    private static final String ARG_ID = "arg_id";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_USER = "arg_user";
    private static final String ARG_URI = "arg_uri";
    private static final String ARG_CONTACTO= "arg_contacto";
    private static final String ARG_FICHA= "arg_ficha";

    private static final String SAVED_POSSITIVE = "possitive_text";
    private static final String SAVED_NEGATIVE = "negative_text";

    public static final int TYPE_SINGLE_BUTTON = 0;
    public static final int TYPE_DUAL_BUTTON = 1;

    /**
     * The button with id add acts as the positive button and the one with id possitive as the
     * negative, so hosts must compare v.getId() with these constants rather than with the raw ids.
     */
    public static final int POSSITIVE = R.id.add;
    public static final int NEGATIVE = R.id.possitive;

    private String mMessage;
    /**
     * Set by the chained setters rather than through arguments, so they are written to saved state
     * to survive recreation.
     */
    private CharSequence mPossitiveText;
    private CharSequence mNegativeText;
    private String mUri;

    private int mId;

    private OnClickListenerDialogFactory mFactory;

    private EditText mTitle;
    private EditText mDesc;

    /**
     * Non-null selects the profile layout in onCreateView; null selects the image-post layout.
     */
    private Usuario mUser;

    ImageView mUserImg;
    TextView mUserName;
    TextView mUserPos;
    TextView mUserProv;
    TextView mUserProf;
    TextView mUserMail;

    /**
     * A value of 1 hides the positive button, unless mFicha is true. It reads as 0 when the
     * argument is absent.
     */
    private int mContacto;

    /**
     * When true, the email row is shown and the positive button is relabelled with the ficha
     * string.
     */
    private boolean mFicha;

    /**
     * Get an instance of this dialog fragment.
     * 
     */
    public static WomenGeneralDialog get(String message, int reqCode,
            int type, String uri) {

        // The image-post variant. No user is stored, so onCreate leaves mUser null and the image
        // layout is used. The uri must be non-null, because onCreateView calls toString on it.
        Bundle extras = new Bundle();
        extras.putString(ARG_MESSAGE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putString(ARG_URI, uri);

        WomenGeneralDialog retVal = new WomenGeneralDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    /**
     * Get an instance of User fragment.
     * 
     */
    public static WomenGeneralDialog get(String message, int reqCode,
            int type, Usuario user, int contacto) {

        // A profile variant that carries mContacto. ARG_FICHA is absent, so mFicha reads as false.
        Bundle extras = new Bundle();
        extras.putString(ARG_MESSAGE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putSerializable(ARG_USER, user);
        extras.putInt(ARG_CONTACTO, contacto);

        WomenGeneralDialog retVal = new WomenGeneralDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    /**
     * Get an instance of User fragment.
     * 
     */
    public static WomenGeneralDialog get(String message, int reqCode,
                                         int type, Usuario user, boolean ficha) {

        // A profile variant that carries mFicha. ARG_CONTACTO is absent, so mContacto reads as 0.
        Bundle extras = new Bundle();
        extras.putString(ARG_MESSAGE, message);
        extras.putInt(ARG_ID, reqCode);
        extras.putSerializable(ARG_USER, user);
        extras.putBoolean(ARG_FICHA, ficha);

        WomenGeneralDialog retVal = new WomenGeneralDialog();
        retVal.setArguments(extras);
        return retVal;
    }

    /**
     * Set the text of the positive button.
     * 
     */
    public WomenGeneralDialog setPossitiveText(CharSequence text) {
        // Returns this for chaining. It must be called before the view is created, because
        // onCreateView reads the value once.
        this.mPossitiveText = text;
        return this;
    }

    /**
     * Set the text of the negative button.
     * 
     */
    public WomenGeneralDialog setNegativeText(CharSequence text) {
        this.mNegativeText = text;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The user-related fields are read only when a Usuario was passed, so the image variant
        // keeps their defaults.
        if (args.getSerializable(ARG_USER) != null) {
            mUser = (Usuario) args.getSerializable(ARG_USER);
            mContacto = args.getInt(ARG_CONTACTO);
            mFicha = args.getBoolean(ARG_FICHA);
        }

        mMessage = args.getString(ARG_MESSAGE);
        mId = args.getInt(ARG_ID);
        mUri= args.getString(ARG_URI);
        // Restores the texts set by the setters. They live only in fields, so a recreated fragment
        // would otherwise lose them.
        if (savedInstanceState != null) {
            mPossitiveText = savedInstanceState.getCharSequence(SAVED_POSSITIVE);
            mNegativeText = savedInstanceState.getCharSequence(SAVED_NEGATIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView;
        
        if (mUser != null) {
            rootView = inflater.inflate(R.layout.dialog_user, container, false);
            mUserImg = (ImageView) rootView.findViewById(R.id.du_user_image);
            // The image is loaded only for a non-empty URL; otherwise the ImageView keeps whatever
            // the layout defines.
            if (!TextUtils.isEmpty(mUser.getUrlFoto())) {
                ImageLoader.getInstance().displayImage(mUser.getUrlFoto(), mUserImg);
            }
            mUserName = (TextView) rootView.findViewById(R.id.du_name);
            mUserName.setText(mUser.getNombre());
            mUserPos = (TextView) rootView.findViewById(R.id.du_position);
            // With both values present, the text is cargo, the dpo_en string and empresa joined by
            // spaces. With only cargo, it is cargo alone. With no cargo, the view is left
            // untouched even if empresa is set.
            if (!TextUtils.isEmpty(mUser.getCargo())) {
                if (!TextUtils.isEmpty(mUser.getEmpresa())) {
                    mUserPos.setText(mUser.getCargo() + " " +
                            getResources().getString(R.string.dpo_en) + " " + mUser.getEmpresa());
                } else {
                    mUserPos.setText(mUser.getCargo());
                }
            }
            mUserProv = (TextView) rootView.findViewById(R.id.du_prov);
            // The province row is hidden when the user has no province, so no empty line is shown.
            if (TextUtils.isEmpty(mUser.getProvincia())) {
                mUserProv.setVisibility(View.GONE);
            } else {
                mUserProv.setVisibility(View.VISIBLE);
                mUserProv.setText(Common.getProvinciasNames(mUser.getProvincia()));
            }
            mUserProf = (TextView) rootView.findViewById(R.id.du_prof);
            mUserProf.setText(mUser.getTipoProfesion());

            // The email row is made visible only in ficha mode.
            if (mFicha) {
                mUserMail = (TextView) rootView.findViewById(R.id.du_mail);
                mUserMail.setText(mUser.getEmail());
                mUserMail.setVisibility(View.VISIBLE);
            }
        } else {
            rootView = inflater.inflate(R.layout.dialog_image_post, container, false);

            TextView title = (TextView) rootView.findViewById(R.id.title);
            title.setText(mMessage);

            ImageView image = (ImageView) rootView.findViewById(R.id.image_added);
            ImageLoader.getInstance().displayImage(mUri.toString(), image);

            mTitle = (EditText) rootView.findViewById(R.id.image_title);
            mDesc = (EditText) rootView.findViewById(R.id.image_desc);
        }


        // The local names follow the POSSITIVE/NEGATIVE constants, not the view ids.
        Button negative = (Button) rootView.findViewById(R.id.possitive);
        Button possitive = (Button) rootView.findViewById(R.id.add);

        // A custom positive label is applied first, but the ficha branch below replaces it with
        // its own label.
        if (mPossitiveText != null) {
            possitive.setText(mPossitiveText);
        }

        negative.setOnClickListener(this);

        // Decides the positive button's state: ficha makes it visible with the ficha label;
        // otherwise a contacto of 1 hides it; anything else shows it. For example, contacto 1 with
        // ficha true still shows the button, because ficha is tested first.
        if (mFicha) {
            possitive.setVisibility(View.VISIBLE);
            possitive.setText(getString(R.string.aj_ficha_completa));
            possitive.setOnClickListener(this);
        } else if (mContacto == 1) {
            possitive.setVisibility(View.GONE);
        } else {
            possitive.setVisibility(View.VISIBLE);
            possitive.setOnClickListener(this);
        }


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the setter-provided texts so that onCreate can restore them after recreation.
        outState.putCharSequence(SAVED_POSSITIVE, mPossitiveText);
        outState.putCharSequence(SAVED_NEGATIVE, mNegativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is removed because both layouts handle their own header.
        Dialog retVal = new Dialog(getActivity());
        retVal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retVal;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A target fragment takes precedence over the activity. mFactory stays null if neither
        // implements the interface.
        if (getTargetFragment() instanceof OnClickListenerDialogFactory) {
            mFactory = (OnClickListenerDialogFactory) getTargetFragment();
        } else if (activity instanceof OnClickListenerDialogFactory) {
            mFactory = (OnClickListenerDialogFactory) activity;
        }
    }

    public int getRequestCode() {
        return mId;
    }

    @Override
    public void onClick(View v) {
        // The host's listener runs first, so it can read getTitle and getSubTitle while the views
        // are alive.
        if (mFactory != null) {
            View.OnClickListener listener = mFactory.getClickListener(this);
            if (listener != null) {
                listener.onClick(v);
            }
        }

        // In image mode, the dialog closes when both fields are non-empty or when the negative
        // button was pressed. So a positive click with an empty title keeps it open. In profile
        // mode, both EditTexts are null and every click closes it.
        if (mTitle != null && mDesc != null) {
            if (!TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(getSubTitle())) {
                dismiss();
            }
            if (v.getId() == R.id.possitive) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Only valid in image mode; in profile mode mTitle is null and this throws.
     */
    public String getTitle() {
        return mTitle.getText().toString();
    }

    public String getSubTitle() {
        return mDesc.getText().toString();
    }

    /**
     * The host returns the listener for this dialog's button clicks and may branch on
     * getRequestCode(). A null return just skips forwarding.
     */
    public interface OnClickListenerDialogFactory {
        public View.OnClickListener getClickListener(WomenGeneralDialog dialog);
    }
}
