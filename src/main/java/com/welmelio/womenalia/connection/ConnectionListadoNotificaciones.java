/*
 * Requests the LISTADO_NOTIFICACIONES endpoint, optionally filtered by a numeric tipo, and reads
 * the reply as ResponseListadoNotificaciones.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoNotificaciones;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoNotificaciones extends AbstractConnection {

    public ConnectionListadoNotificaciones(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_NOTIFICACIONES, connectionListener);
        // disableLoading is set to false explicitly, and no constructor overload lets callers
        // change it.
        this.disableLoading = false;
    }

    public void request(){
        super.request(ResponseListadoNotificaciones.class);
    }

    public ConnectionListadoNotificaciones setTipo(int tipo){
        // A tipo of 2 is sent as "2" under key "tipo".
        addRequestParam("tipo", String.valueOf(tipo));
        return this;
    }
}
