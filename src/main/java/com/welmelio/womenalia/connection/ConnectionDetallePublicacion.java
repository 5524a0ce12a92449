/*
 * Requests a publication's detail by idPublicacion and reads the reply as
 * ResponseDetallePublicacion, with the loading dialog shown.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseDetallePublicacion;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Detalle Publicacion
public class ConnectionDetallePublicacion extends AbstractConnection {
    public ConnectionDetallePublicacion(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.DETALLE_PUBLICACION, listener);
    }

    @Override
    public void request() {
        super.request(ResponseDetallePublicacion.class);
    }

    /**
     * The id goes out as decimal text, so 8 becomes "8". The setter returns this so it can be
     * chained into request().
     */
    public ConnectionDetallePublicacion setIdPublicacion(int idPublicacion) {
        super.addRequestParam("idPublicacion", String.valueOf(idPublicacion));

        return this;
    }
}
