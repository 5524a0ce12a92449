/*
 * Requests the LISTADO_COMENTARIOS_HOY endpoint for one publication and reads the reply as
 * ResponseListadoComentarios.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoComentarios;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoComentariosHoy extends AbstractConnection{

    public ConnectionListadoComentariosHoy(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_COMENTARIOS_HOY, connectionListener);
    }

    public void request(){
        super.request(ResponseListadoComentarios.class);
    }

    public ConnectionListadoComentariosHoy setIdPublicacion(int idPublicacion){
        // The id is sent as decimal text under key "idPublicacion", so 42 becomes "42". The method
        // returns this, so it can be chained before request().
        addRequestParam("idPublicacion", String.valueOf(idPublicacion));
        return this;
    }
}
