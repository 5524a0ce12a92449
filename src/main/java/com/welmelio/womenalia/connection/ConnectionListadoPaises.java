/*
 * Fetches the LISTADO_PAISES endpoint with no parameters and reads the reply as
 * ResponseListadoPaises.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoPaises;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoPaises.java</p>
 * <p><b>Descripcion:</b>Clase para la comunicacion con el servidor </p>
 **/

public class ConnectionListadoPaises extends AbstractConnection {

    public ConnectionListadoPaises(FragmentActivity context, String token, WAConnectionListener connectionListener) {
        // The parent receives null in place of the token argument. Among these connection classes,
        // only ConnectionLogin forwards its token.
        super(context, null, ConnectionConstants.LISTADO_PAISES, connectionListener);
    }

    public void request() {
        super.request(ResponseListadoPaises.class);
    }

}
