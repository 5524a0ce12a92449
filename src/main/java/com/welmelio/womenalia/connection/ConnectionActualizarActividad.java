/*
 * Sends a token parameter to the activity-update endpoint and reads the reply as a ResponseStatus.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Actualizar Actividad
public class ConnectionActualizarActividad extends AbstractConnection {
    public ConnectionActualizarActividad(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ACTUALIZAR_ACTIVIDAD, listener);

        // Set after super() returns and so before any request(); this call never shows the loading
        // dialog.
        disableLoading = true;
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

    public ConnectionActualizarActividad setToken(String token) {
        super.addRequestParam("token", token);

        return this;
    }
    
}
