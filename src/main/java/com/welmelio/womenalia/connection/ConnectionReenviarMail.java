/*
 * Sends one email parameter to the REENVIO_MAIL endpoint with ResponseStatus as the response type;
 * the setter returns this so it can be chained.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionReenviarMail  extends AbstractConnection {

    public ConnectionReenviarMail(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // Ignores requestContent and passes null to the superclass.
        super(context, null, ConnectionConstants.REENVIO_MAIL, connectionListener);
    }

    public ConnectionReenviarMail setEmail(String email) {

        addRequestParam("email", email);

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

}
