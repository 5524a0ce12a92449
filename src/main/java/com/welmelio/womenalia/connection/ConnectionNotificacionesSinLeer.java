/*
 * Same shape as ConnectionNotificacionesNewSinLeer, with no parameters and the same
 * ResponseNotificacionesSinLeerNew response type, but it targets the NOTIFICACIONES_SIN_LEER
 * endpoint.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseNotificacionesSinLeerNew;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionNotificacionesSinLeer extends AbstractConnection {

    public ConnectionNotificacionesSinLeer(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        super(context, null, ConnectionConstants.NOTIFICACIONES_SIN_LEER, connectionListener);
        // disableLoading is switched on here too; requestContent is ignored and null is passed up.
        this.disableLoading = true;
    }

    @Override
    public void request() {
        super.request(ResponseNotificacionesSinLeerNew.class);
    }
}
