/*
 * Builds a request to the ConnectionConstants.LISTADO_CHATS endpoint with no extra parameters and
 * has the parent read the reply as ResponseListadoChats.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoChats;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoChats extends AbstractConnection {

    public ConnectionListadoChats(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_CHATS, connectionListener);
    }

    public void request(){
        // No request parameters are added before this call.
        super.request(ResponseListadoChats.class);
    }

}
