package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoPublicaciones;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoPublicaciones.java</p>
 * <p><b>Descripcion:</b> Conexion para Listado de Publicaciones</p>
 **/
public class ConnectionListadoPublicaciones extends AbstractConnection {

    /**
     * Constructor de ConnectionListadoPublicaciones
     * @param context
     * @param token
     * @param connectionListener
     */
    public ConnectionListadoPublicaciones(FragmentActivity context, String token, WAConnectionListener connectionListener){
        // The three-argument constructor always turns disableLoading on; the token argument is not
        // forwarded and the base class gets null.
        super(context, null, ConnectionConstants.LISTADO_PUBLICACIONES, connectionListener);
        disableLoading = true;
    }

    /**
     * Constructor de ConnectionListadoPublicaciones
     * @param context
     * @param token
     * @param connectionListener
     * @param disableLoading
     */
    public ConnectionListadoPublicaciones(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_PUBLICACIONES, connectionListener);
        // Assigned after super() so the caller's choice replaces any value set by the base
        // constructor.
        this.disableLoading = disableLoading;
    }

    /**
     * Realiza una peticion al web service de ConnectionListadoPublicaciones
     */
    public void request(){
        // The reply is parsed as ResponseListadoPublicaciones.
        super.request(ResponseListadoPublicaciones.class);
    }

    /**
     * Modifica el parametro orden del listado de publicaciones
     * @param orden
     * @return
     */
    public ConnectionListadoPublicaciones setOrden(int orden) {
        // orden goes as decimal text, e.g. 1 becomes "1".
        addRequestParam("orden", String.valueOf(orden));
        return this;
    }

    /**
     * Modifica el parametro texto de la busqueda de publicaciones
     * @param texto
     * @return
     */
    public ConnectionListadoPublicaciones setTexto(String texto) {
        // texto is passed unconverted, unlike the int setters.
        addRequestParam("texto", texto);
        return this;
    }

    /**
     * Modifica el parametro paginacion
     * @param pagina
     * @return
     */
    public ConnectionListadoPublicaciones setPagina(int pagina){
        // Same "pagina" key as the other paged lists.
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }


}
