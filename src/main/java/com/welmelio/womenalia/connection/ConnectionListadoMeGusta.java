package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoMeGusta;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoMeGusta.java</p>
 * <p><b>Descripcion:</b> Conexion para Listado de Me Gusta</p>
 **/
public class ConnectionListadoMeGusta extends AbstractConnection {

    /**
     * Constructor de ConnectionListadoMeGusta
     * @param context
     * @param token
     * @param connectionListener
     */
    public ConnectionListadoMeGusta(FragmentActivity context, String token, WAConnectionListener connectionListener){
        // The token argument is ignored; the base class receives null.
        super(context, null, ConnectionConstants.LISTADO_ME_GUSTA, connectionListener);
    }

    /**
     * Realiza una peticion al web service de ConnectionListadoMeGusta
     */
    public void request(){
        // The reply is parsed as ResponseListadoMeGusta.
        super.request(ResponseListadoMeGusta.class);
    }

    /**
     * Modifica el parametro idPost
     * @param idPost
     */
    public ConnectionListadoMeGusta setIdPost(int idPost) {
        // Same "idPost" key as ConnectionListadoComentarios, so one post id serves both lists.
        addRequestParam("idPost", String.valueOf(idPost));
        return this;
    }
}
