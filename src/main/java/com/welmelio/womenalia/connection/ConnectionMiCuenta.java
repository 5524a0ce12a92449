/*
 * Requests the MI_CUENTA endpoint with no parameters and reads the reply as ResponseMiCuenta. The
 * constructor passes null to the parent where the token would go.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseMiCuenta;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionMiCuenta extends AbstractConnection {

    public ConnectionMiCuenta(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.MI_CUENTA, connectionListener);
    }

    public void request(){
        super.request(ResponseMiCuenta.class);
    }
}
