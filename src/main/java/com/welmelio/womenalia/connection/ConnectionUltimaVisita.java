/*
 * Reports a position to the ULTIMA_VISITA endpoint and reads the reply as ResponseLogin, with
 * disableLoading set to true.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseLogin;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionUltimaVisita extends AbstractConnection {

    public ConnectionUltimaVisita(FragmentActivity context, String requestarray, WAConnectionListener connectionListener) {

        // Unlike the other connections in this package, this constructor passes its request
        // argument through to the superclass instead of null.
        super(context, requestarray, ConnectionConstants.ULTIMA_VISITA, connectionListener);
        this.disableLoading = true;
    }

    /**
     * Latitude is stored under "coordX" and longitude under "coordY", both as the strings given,
     * with no numeric check.
     */
    public ConnectionUltimaVisita setLatitude(String latitude) {

        addRequestParam("coordX", latitude);

        return this;
    }

    public ConnectionUltimaVisita setLongitude(String longitude) {

        addRequestParam("coordY", longitude);

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseLogin.class);
    }
}
