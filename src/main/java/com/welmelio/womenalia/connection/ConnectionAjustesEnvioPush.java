/*
 * Posts to the push-settings endpoint with only the shared language and user headers and no
 * parameters. The reply is read as ResponseAjustesEnvioPush, and the default loading dialog is
 * shown.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseAjustesEnvioPush;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Ajustes Recibir Push
public class ConnectionAjustesEnvioPush extends AbstractConnection {
    public ConnectionAjustesEnvioPush(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.AJUSTES_ENVIO_PUSH, listener);
    }

    @Override
    public void request() {
        super.request(ResponseAjustesEnvioPush.class);
    }
}
