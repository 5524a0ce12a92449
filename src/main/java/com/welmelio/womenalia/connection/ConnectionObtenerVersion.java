/*
 * Calls the OBTENER_VERSION endpoint with no parameters and reads the reply as
 * ResponseObtenerVersion.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseObtenerVersion;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionObtenerVersion  extends AbstractConnection {

    public ConnectionObtenerVersion(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        super(context, null, ConnectionConstants.OBTENER_VERSION, connectionListener);
        // disableLoading is set before request() can run; the requestContent argument is discarded
        // in favour of null.
        this.disableLoading = true;
    }

    @Override
    public void request() {
        super.request(ResponseObtenerVersion.class);
    }
}
