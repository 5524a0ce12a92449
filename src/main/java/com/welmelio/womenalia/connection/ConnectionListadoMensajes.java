/*
 * Requests the DETALLE_CHAT endpoint and reads the reply as ResponseListadoMensajes. It adds no
 * request parameters of its own.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoMensajes;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoMensajes extends AbstractConnection {

    public ConnectionListadoMensajes(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.DETALLE_CHAT, connectionListener);
    }

    public void request(){
        super.request(ResponseListadoMensajes.class);
    }
}
