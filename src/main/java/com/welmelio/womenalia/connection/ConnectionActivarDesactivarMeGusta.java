/*
 * Sends a like or unlike for a post as the idPost and meGusta parameters and reads the reply as
 * ResponseActivarDesactivarMeGusta. Both setters return this, for example
 * setIdPost(7).setMeGusta(1).request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseActivarDesactivarMeGusta;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Me gusta
public class ConnectionActivarDesactivarMeGusta extends AbstractConnection {
    public ConnectionActivarDesactivarMeGusta(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ACTIVAR_DESACTIVAR_ME_GUSTA, listener);
    }

    @Override
    public void request() {
        super.request(ResponseActivarDesactivarMeGusta.class);
    }

    public ConnectionActivarDesactivarMeGusta setIdPost(int idPost) {
        super.addRequestParam("idPost", String.valueOf(idPost));

        return this;
    }

    /**
     * The int is sent as its decimal text; the code here does not limit it to 0 or 1.
     */
    public ConnectionActivarDesactivarMeGusta setMeGusta(int meGusta) {
        super.addRequestParam("meGusta", String.valueOf(meGusta));

        return this;
    }
    
}
