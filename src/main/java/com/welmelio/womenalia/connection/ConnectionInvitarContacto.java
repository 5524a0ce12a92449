/*
 * Sends the given contact's id to the invite endpoint and reads the reply as a ResponseStatus. It
 * uses the same parameter name as the accept-contact call but posts to its own endpoint.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Invitar a un Contacto
public class ConnectionInvitarContacto extends AbstractConnection {
    public ConnectionInvitarContacto(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.INVITAR_CONTACTO, listener);
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

    /**
     * The id is sent as decimal text; the setter returns this for chaining.
     */
    public ConnectionInvitarContacto setIdUsuarioContacto(int idUsuarioContacto) {
        super.addRequestParam("idUsuarioContacto", String.valueOf(idUsuarioContacto));

        return this;
    }
}
