/*
 * Sends a single "foto" parameter to the MODIFICAR_FOTO endpoint, with ResponseModificarFoto as
 * the response type; setFoto returns this so it can be chained straight into request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseModificarFoto;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionModificarFoto extends AbstractConnection {

    public ConnectionModificarFoto(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // requestContent is ignored and null is passed to the superclass instead.
        super(context, null, ConnectionConstants.MODIFICAR_FOTO, connectionListener);
    }

    public ConnectionModificarFoto setFoto(String foto) {

        addRequestParam("foto", foto);

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseModificarFoto.class);

    }

}
