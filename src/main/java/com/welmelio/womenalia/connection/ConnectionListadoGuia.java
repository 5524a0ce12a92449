/*
 * Requests one page of the LISTADO_GUIA endpoint and reads the reply as ResponseListadoGuia. The
 * page number is the only parameter it can add.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoGuia;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoGuia extends AbstractConnection {

    public ConnectionListadoGuia(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_GUIA, connectionListener);
        // Default construction turns disableLoading on. Use the four-argument constructor to pass
        // false.
        disableLoading = true;
    }

    public ConnectionListadoGuia(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_GUIA, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoGuia.class);
    }

    public ConnectionListadoGuia setPagina(int pagina){
        // Page 3 is sent as the text "3" under key "pagina".
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }
}
