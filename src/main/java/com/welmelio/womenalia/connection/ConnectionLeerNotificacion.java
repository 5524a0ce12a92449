/*
 * Posts an idNotificacion parameter to the read-notification endpoint and reads the reply as a
 * ResponseStatus.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Leer Notificación
public class ConnectionLeerNotificacion extends AbstractConnection {
    public ConnectionLeerNotificacion(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.LEER_NOTIFICACION, listener);
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

    /**
     * The argument is sent under the key idNotificacion as decimal text, so 5 becomes "5".
     */
    public ConnectionLeerNotificacion setIdNotificacion(int idNotification) {
        super.addRequestParam("idNotificacion", String.valueOf(idNotification));

        return this;
    }
}
