/*
 * Sends the idTipo, activo and nombre parameters to the notification-type endpoint and reads the
 * reply as a ResponseStatus. The setters chain, and each must be called before request() for its
 * value to be sent.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Activar/Desactivar Tipo Notificación
public class ConnectionActivarDesactivarTipoNotificacion extends AbstractConnection {
    public ConnectionActivarDesactivarTipoNotificacion(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ACTIVAR_DESACTIVAR_TIPO_NOTIFICACION, listener);
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

    public ConnectionActivarDesactivarTipoNotificacion setIdTipo(int idTipo) {
        super.addRequestParam("idTipo", String.valueOf(idTipo));

        return this;
    }

    /**
     * activo is sent as decimal text, so 1 becomes "1"; no range is checked here.
     */
    public ConnectionActivarDesactivarTipoNotificacion setActivo(int activo) {
        super.addRequestParam("activo", String.valueOf(activo));

        return this;
    }

    /**
     * nombre is added as given, without conversion.
     */
    public ConnectionActivarDesactivarTipoNotificacion setNombre(String nombre) {
        super.addRequestParam("nombre",nombre);

        return this;
    }
    
}
