/*
 * Sends one email parameter to the OLVIDO_CONTRASEÑA endpoint and expects a ResponseStatus;
 * setEmail returns this so it chains into request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionOlvidoContrasena extends AbstractConnection {

    public ConnectionOlvidoContrasena(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // The constant's name contains a non-ASCII letter, so the source must be compiled with an
        // encoding that preserves it; requestContent is ignored.
        super(context, null, ConnectionConstants.OLVIDO_CONTRASEÑA, connectionListener);
    }

    public ConnectionOlvidoContrasena setEmail(String email){

        addRequestParam("email", email);

        return this;
    }


    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

}
