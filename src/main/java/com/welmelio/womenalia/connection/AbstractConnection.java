/*
 * Base for the app's POST calls to its own server. A subclass passes an endpoint path, adds
 * request parameters through chained setters, and implements request() by naming its response
 * class. The constructor prefixes the base URL, sets the language and user-id headers, 40-second
 * timeouts and retries, and registers the instance as its own HttpConnection listener. The
 * callbacks below show a blocking loading dialog on start and dismiss it on complete, error or
 * finish. They then pass the outcome to the WAConnectionListener, or on error open a
 * ConnectionDialog whose retry reruns request() on the same instance.
 */
package com.welmelio.womenalia.connection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.welmelio.connection.manager.ConnectionListener;
import com.welmelio.connection.manager.HttpConnection;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.UrlPreferences;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractConnection extends HttpConnection implements ConnectionListener {
    /**
     * Callback that receives the connection instance itself. With the error dialog on,
     * onConnectionFail arrives only after the user cancels; otherwise it comes straight from
     * onConnectionError.
     */
    public static interface WAConnectionListener {
        public void onConnectionComplete(final AbstractConnection pConnection);

        public void onConnectionFail(final AbstractConnection pConnection);
    }

    /**
     * Retry/cancel error dialog. It holds the connection only through a WeakReference, so a dialog
     * left in the fragment manager does not keep the connection alive, or the activity that
     * connection uses as its context.
     */
    public static class ConnectionDialog extends DialogFragment {
        private WeakReference<AbstractConnection> mRef;

        public static ConnectionDialog get(AbstractConnection connection, int error) {
            return new ConnectionDialog().setError(error).setConnection(connection);
        }

        private int mMessageRes;

        private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Retry reruns the same instance, with the headers and params already set,
                        // and with a new loading dialog, as the first one was dismissed.
                        if (mRef != null && mRef.get() != null) {
                            mRef.get().mLoadingDialog = null;
                            mRef.get().request();    
                        }

                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        if (mRef != null && mRef.get() != null) {
                            AbstractConnection conn = mRef.get();

                            // Once the error dialog is shown, cancel is the only path to
                            // onConnectionFail.
                            if (conn.mListener != null)
                                conn.mListener.onConnectionFail(conn);
                        }

                        break;
                }
            }
        };

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(mMessageRes)
                    .setPositiveButton(R.string.conn_try, mClickListener)
                    .setNegativeButton(R.string.conn_cancel, mClickListener)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();

            // A fragment rebuilt by the framework, for example after a rotation, comes back with
            // mRef unset because setConnection is not called on it again. A connection may also
            // have been collected. Either way there is nothing to retry, so the dialog closes
            // itself.
            if (mRef == null || mRef.get() == null) {
                dismiss();
            }
        }

        public ConnectionDialog setConnection(AbstractConnection connection) {
            mRef = new WeakReference<AbstractConnection>(connection);

            return this;
        }

        /**
         * Maps a code to a message: 500 gives the server error, HttpConnection.NO_NETWORK the
         * no-network text, and any other code, such as 404, the generic network error.
         */
        public ConnectionDialog setError(int error) {
            int message;
            switch(error) {
                case 500:
                    message = R.string.network_error_server;
                    break;

                // Sin conexión de red
                case HttpConnection.NO_NETWORK:
                    message = R.string.network_error_no_network;
                    break;

                default:
                    message = R.string.network_error_abstract;
                    break;
            }

            mMessageRes = message;

            return this;
        }
    }

    /**
     * May be null on the failure paths, which check it, but onConnectionComplete calls it without
     * a check.
     */
    protected WAConnectionListener mListener;
    ConnectionDialog mFailDialog;
    /**
     * True from the constructor; setUseError(false) sends errors straight to onConnectionFail.
     */
    private boolean useErrorDialog;
    /**
     * Null until onConnectionStart builds it. The retry button sets it back to null so the next
     * start builds a fresh one.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Read only in onConnectionStart, so it must be set before request(). Subclasses for
     * background calls set it in their constructor.
     */
    public boolean disableLoading;

    /**
     * url is only an endpoint path; it is appended to the stored base URL.
     */
    public AbstractConnection(FragmentActivity context, String payload, String url, final WAConnectionListener listener) {
        super(context, payload, UrlPreferences.getBaseUrl(context) + url, null);

        // Definimos las cabeceras que se envían en todas las peticiones.
        // Idioma
        String language = "";
        // A stored choice of 0, 1 or 2 picks the code, and -1 means nothing is stored and falls
        // back to the device locale. Any other stored index leaves the header empty.
        int languageSel = Common.getStorage().getInt("pref_language", -1);
        if(languageSel != -1) {
            if(languageSel == 0)      language = "es_ES"; // Español España
            else if(languageSel == 1) language = "en_US"; // Inglés USA
            else if(languageSel == 2) language = "es_MX"; // Español México
        } else {
            // Only Spanish devices get a Spanish code, and only the exact locale es_MX maps to
            // es_MX: a device set to es_AR gets es_ES, and one set to fr_FR gets en_US.
            if(Locale.getDefault().getLanguage().equals("es")) {
                if(Locale.getDefault().toString().equals("es_MX")) {
                    language = "es_MX"; // Español México
                } else {
                    language = "es_ES"; // Español España
                }
            } else {
                language = "en_US";    // Inglés USA
            }
        }
        super.addRequestHeader("idioma", language);

        // id usuario - 0 si el usuario no esta logueado.
        String idUser = "0";
        // The user is read once, here. A login or logout after construction does not change this
        // instance's header, even on a retry.
        Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
        if(user != null) {
            idUser = String.valueOf(user.getIdUsuario());
        }
        super.addRequestHeader("idUsuario", idUser);

        disableConnectionReuseIfNecessary();
        // Routes HttpConnection's callbacks into the overrides below, which forward them to
        // mListener.
        super.addConnectionListener(this);
        super.setMethod(Method.POST);
        super.setConnectionTimeOut(40000);
        super.setReadTimeOut(40000);
        super.setRetries(new long[] { 200, 500 });

        mListener = listener;
        mFailDialog = new ConnectionDialog();
        mFailDialog.setConnection(this);
        useErrorDialog = true;
    }

    @Override
    public void onConnectionComplete(HttpConnection pConnection, Object pResponse) {
        // The instanceof chain only picks a log label for two subclasses; the behaviour is the
        // same for every subclass.
        if(pConnection instanceof ConnectionListadoPublicaciones) Common.log("onComplete listado publicaciones");
        else if(pConnection instanceof ConnectionLocation) Common.log("onComplete activar");
        else Common.log("onComplete otra");
        if(mLoadingDialog == null) Common.log("Dialog null onComplete");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onComplete");
        // The isShowing guard makes this a no-op when loading was disabled or the dialog is
        // already closed. The lines around it only log the dialog's state.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        if(mLoadingDialog == null) Common.log("Dialog null onComplete2");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onComplete2");
        mListener.onConnectionComplete(this);
    }

    @Override
    public void onConnectionError(HttpConnection pConnection, Exception pException, int pCode) {
        if(pConnection instanceof ConnectionListadoPublicaciones) Common.log("onError listado publicaciones");
        else if(pConnection instanceof ConnectionLocation) Common.log("onError activar");
        else Common.log("onError otra");
        if(mLoadingDialog == null) Common.log("Dialog null onError");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onError");
        // The progress dialog is not cancelable, so it has to be closed here before the error
        // dialog opens over it.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        Common.log("Dialog null onError2");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onError2");

        // With the error dialog on, the listener hears of the failure when the user presses
        // cancel. pCode picks the message.
        if(useErrorDialog) {
            // getContext must be a FragmentActivity. When the dialog cannot be shown (e.g. after the
            // activity saved its state), the listener hears of the failure at once.
            try {
                ConnectionDialog.get(this, pCode)
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
            } catch (Exception e) {
                if(mListener != null)
                    mListener.onConnectionFail(this);
            }
        } else {
            if(mListener != null)
                mListener.onConnectionFail(this);
        }
    }

    @Override
    public void onConnectionFinish(HttpConnection pConnection) {
        if(pConnection instanceof ConnectionListadoPublicaciones) Common.log("onFinish listado publicaciones");
        else if(pConnection instanceof ConnectionLocation) Common.log("onFinish activar");
        else Common.log("onFinish otra");
        if(mLoadingDialog == null) Common.log("Dialog null onFinish");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onFinish");
        // Same guarded dismiss as in complete and error, so whichever callback runs first closes
        // the dialog and the later ones find it not showing.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        if(mLoadingDialog == null) Common.log("Dialog null onFinish2");
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) Common.log("Dialog showing onFinish2");
    }

    @Override
    public void onConnectionHeader(HttpConnection pConnection, Map<String, List<String>> pHeader) { }

    @Override
    public void onConnectionResponse(HttpConnection pConnection, int pHttpStatus) { }

    @Override
    public void onConnectionStart(HttpConnection pConnection) {
        // Built once per instance (again on a retry from the error dialog), and disableLoading must
        // be set before request() to take effect. It is not cancelable, so the user cannot drop it
        // while the call runs.
        if (!disableLoading && mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getContext());
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setMessage(getContext().getString(R.string.dialog_connection_loading));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }

        // mUrl already includes the base URL. The URL, headers and params are logged on every
        // start, retries included.
        Log.d(getClass().getName(), "url: " + mUrl);
        Log.d(getClass().getName(), "Header params: " + getRequestHeaders());
        Log.d(getClass().getName(), "Request params: " + getRequestParams());
    }

    /**
     * Each subclass passes its response class to HttpConnection.request. The retry button calls
     * this again on the same instance, so the parameters added earlier are sent again.
     */
    public abstract void request();

    /**
     * Takes effect only if called before the error arrives; with false, onConnectionError skips
     * the dialog and calls onConnectionFail at once.
     */
    public void setUseError(boolean useError) {
        useErrorDialog = useError;
    }
}
