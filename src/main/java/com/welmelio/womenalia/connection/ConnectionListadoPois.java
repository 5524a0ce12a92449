/*
 * Requests the LISTADO_POIS endpoint around a coordinate pair, optionally with a misContactos
 * value, and reads the reply as ResponseListadoPois.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoPois;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoPois extends AbstractConnection {

    public ConnectionListadoPois(FragmentActivity context, String token, WAConnectionListener connectionListener){
        // This constructor leaves disableLoading at whatever AbstractConnection sets. By contrast,
        // ConnectionListadoPost's three-argument constructor forces it to true.
        super(context, null, ConnectionConstants.LISTADO_POIS, connectionListener);
    }

    public ConnectionListadoPois(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_POIS, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoPois.class);
    }

    public ConnectionListadoPois setCoordX(float coordX){
        // Floats are converted with String.valueOf, so 40.25f becomes "40.25" and 3.0f becomes
        // "3.0". They are sent under keys "coordX" and "coordY".
        addRequestParam("coordX", String.valueOf(coordX));
        return this;
    }

    public ConnectionListadoPois setCoordY(float coordY){
        addRequestParam("coordY", String.valueOf(coordY));
        return this;
    }

    public ConnectionListadoPois setMisContactos(int misContactos){
        addRequestParam("misContactos", String.valueOf(misContactos));
        return this;
    }


}
