package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoComentarios;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoComentarios.java</p>
 * <p><b>Descripcion:</b> Conexion para Listado de Comentarios</p>
 **/
public class ConnectionListadoComentarios extends AbstractConnection {

    /**
     * Constructor de ConnectionListadoComentarios
     * @param context
     * @param token
     * @param connectionListener
     */
    public ConnectionListadoComentarios(FragmentActivity context, String token, WAConnectionListener connectionListener){
        // The token argument is not forwarded; the base class receives null in its place.
        super(context, null, ConnectionConstants.LISTADO_COMENTARIOS, connectionListener);
    }

    /**
     * Realiza una peticion al web service de ConnectionListadoComentarios
     */
    public void request(){
        // The reply is parsed as ResponseListadoComentarios, the same type
        // ConnectionListadoComentariosHoy uses.
        super.request(ResponseListadoComentarios.class);
    }

    /**
     * Modifica el parametro idPost
     * @param idPost
     */
    public ConnectionListadoComentarios setIdPost(int idPost) {
        // Sent under the key "idPost" as decimal text, e.g. 42 becomes "42"; returns this so
        // setters can be chained before request().
        addRequestParam("idPost", String.valueOf(idPost));
        return this;
    }
}
