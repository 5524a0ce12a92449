/*
 * Fetches the LISTADO_PROVINCIAS endpoint and reads the reply as ResponseListadoProvincias. It
 * adds no request parameters.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoProvincias;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoProvincias.java</p>
 * <p><b>Descripcion:</b>Clase para la comunicacion con el servidor </p>
 **/

public class ConnectionListadoProvincias extends AbstractConnection {

    public ConnectionListadoProvincias(FragmentActivity context, String token, WAConnectionListener connectionListener) {
        // The parent gets null instead of the token argument, and disableLoading keeps the
        // parent's value.
        super(context, null, ConnectionConstants.LISTADO_PROVINCIAS, connectionListener);
    }

    public void request() {
        super.request(ResponseListadoProvincias.class);
    }

}
