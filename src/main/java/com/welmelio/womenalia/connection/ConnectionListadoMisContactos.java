/*
 * Requests a page of the LISTADO_MIS_CONTACTOS endpoint and reads the reply as
 * ResponseListadoMisContactos. It can narrow results by a search text and a numeric buscador
 * value. Each setter adds one parameter and returns this for chaining before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoMisContactos;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoMisContactos extends AbstractConnection {

    public ConnectionListadoMisContactos(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_MIS_CONTACTOS, connectionListener);
        // Three-argument construction sets disableLoading to true. The overload below takes it as
        // an argument.
        disableLoading = true;
    }

    public ConnectionListadoMisContactos(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_MIS_CONTACTOS, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoMisContactos.class);
    }

    public ConnectionListadoMisContactos setBuscador(int buscador){
        // buscador is sent as decimal text, so 1 becomes "1". texto below is passed through as
        // given.
        addRequestParam("buscador", String.valueOf(buscador));
        return this;
    }

    public ConnectionListadoMisContactos setTexto(String texto) {
        addRequestParam("texto", texto);
        return this;
    }

    public ConnectionListadoMisContactos setPagina(int pagina){
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }
}
