/*
 * Sends an activation value and a coordinate pair to the ACTIVAR_NETWORKING endpoint and reads the
 * reply as ResponseStatus. Callers chain setActivar, setCoordX and setCoordY before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionLocation extends AbstractConnection {

    public ConnectionLocation(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.ACTIVAR_NETWORKING, connectionListener);
        // Three-argument construction sets disableLoading to true. The overload lets the caller
        // choose.
        disableLoading = true;
    }

    public ConnectionLocation(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.ACTIVAR_NETWORKING, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseStatus.class);
    }

    public ConnectionLocation setActivar(int activar){
        // The Java name differs from the wire key: activar is sent as "activo", so 1 becomes "1".
        addRequestParam("activo", String.valueOf(activar));
        return this;
    }

    public ConnectionLocation setCoordX(float coordX){
        addRequestParam("coordX", String.valueOf(coordX));
        return this;
    }

    public ConnectionLocation setCoordY(float coordY){
        addRequestParam("coordY", String.valueOf(coordY));
        return this;
    }
}
