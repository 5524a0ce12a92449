/*
 * Sends the LOGOUT request with a token parameter and reads the reply as ResponseStatus. The token
 * goes into the request parameters; the parent constructor receives null.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionLogout extends AbstractConnection {

    public ConnectionLogout(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LOGOUT, connectionListener);
    }

    public void request(){
        super.request(ResponseStatus.class);
    }

    public ConnectionLogout setToken(String token){
        addRequestParam("token", token);
        return this;
    }
}
