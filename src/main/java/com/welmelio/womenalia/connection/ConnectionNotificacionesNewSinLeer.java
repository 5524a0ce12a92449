/*
 * Calls the NOTIFICACIONES_SIN_LEER_NEW endpoint with no parameters of its own, with
 * ResponseNotificacionesSinLeerNew as the response type.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseNotificacionesSinLeerNew;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionNotificacionesNewSinLeer extends AbstractConnection {

    public ConnectionNotificacionesNewSinLeer(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        super(context, null, ConnectionConstants.NOTIFICACIONES_SIN_LEER_NEW, connectionListener);
        // Sets the inherited disableLoading flag right after the super constructor, so it is
        // already true by the time request() runs.
        this.disableLoading = true;
    }

    @Override
    public void request() {
        super.request(ResponseNotificacionesSinLeerNew.class);
    }
}
