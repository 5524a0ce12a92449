/*
 * Requests a page of the LISTADO_POST endpoint and reads the reply as ResponseListadoPost. The
 * request can be shaped by miWall, orden, pagina and texto parameters. Each setter adds one
 * request parameter and returns this, so calls chain before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoPost;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoPost extends AbstractConnection {

    public ConnectionListadoPost(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_POST, connectionListener);
        // Default construction sets disableLoading to true. Pass false through the four-argument
        // overload to change it.
        disableLoading = true;
    }

    public ConnectionListadoPost(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_POST, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoPost.class);
    }

    public ConnectionListadoPost setMiWall(int wall){
        // The argument named wall is sent under key "miWall" as decimal text, so 1 becomes "1".
        addRequestParam("miWall", String.valueOf(wall));
        return this;
    }

    public ConnectionListadoPost setOrden(int orden) {
        addRequestParam("orden", String.valueOf(orden));
        return this;
    }

    public ConnectionListadoPost setPagina(int pagina){
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }

    public ConnectionListadoPost setTexto(String texto){
        addRequestParam("texto", texto);
        return this;
    }
}
