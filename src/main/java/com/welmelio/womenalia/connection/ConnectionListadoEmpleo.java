package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoEmpleo;
import com.welmelio.womenalia.util.ConnectionConstants;

/**
 * <p><b>Nombre:</b>ConnectionListadoEmpleo.java</p>
 * <p><b>Descripcion:</b> Conexion para Listado de Empleo</p>
 **/
public class ConnectionListadoEmpleo extends AbstractConnection {

    /**
     * Constructor de ConnectionListadoEmpleo
     * @param context
     * @param token
     * @param connectionListener
     */
    public ConnectionListadoEmpleo(FragmentActivity context, String token, WAConnectionListener connectionListener){
        // This constructor always turns disableLoading on; use the four-argument one to choose.
        // The token argument is not forwarded, so the base class gets null.
        super(context, null, ConnectionConstants.EMPLEO, connectionListener);
        disableLoading = true;
    }

    public ConnectionListadoEmpleo(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.EMPLEO, connectionListener);
        // Assigned after super() so the caller's choice replaces any value the base constructor
        // left in the field.
        this.disableLoading = disableLoading;
    }

    /**
     * Realiza una peticion al web service de ConnectionListadoEmpleo
     */
    public void request(){
        super.request(ResponseListadoEmpleo.class);
    }

    /**
     * Modifica el parametro texto de la busqueda de empleos
     * @param texto
     * @return
     */
    public ConnectionListadoEmpleo setTexto(String texto) {
        // texto is passed as is, unlike the int setters that go through String.valueOf.
        addRequestParam("texto", texto);
        return this;
    }

    /**
     * Modifica el parametro paginacion
     * @param pagina
     * @return
     */
    public ConnectionListadoEmpleo setPagina(int pagina){
        // Page 3, for example, is sent as "pagina" = "3".
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }
}
