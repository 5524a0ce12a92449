/*
 * Requests one user's detail by id from the user-detail endpoint and reads the reply as
 * ResponseDetalleUsuario.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseDetalleUsuario;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Detalle de un Usuario.
public class ConnectionDetalleContacto extends AbstractConnection {
    public ConnectionDetalleContacto(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.DETALLE_USUARIO, listener);
    }

    @Override
    public void request() {
        super.request(ResponseDetalleUsuario.class);
    }

    /**
     * This parameter names the user to look up. The base class separately sends the stored user's
     * own id in a header of the same name.
     */
    public ConnectionDetalleContacto setIdUsuario(int idUsuario) {
        super.addRequestParam("idUsuario", String.valueOf(idUsuario));

        return this;
    }
}
