/*
 * Posts to the accept-contact endpoint with one request parameter and reads the reply as a
 * ResponseStatus.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Aceptar Contacto
public class ConnectionAceptarContacto extends AbstractConnection {
    public ConnectionAceptarContacto(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ACEPTAR_CONTACTO, listener);
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

    /**
     * The id is sent as decimal text, so 42 becomes "42". The setter returns this, so it can be
     * chained into request().
     */
    public ConnectionAceptarContacto setIdUsuarioContacto(int idUsuarioContacto) {
        super.addRequestParam("idUsuarioContacto", String.valueOf(idUsuarioContacto));

        return this;
    }
}
