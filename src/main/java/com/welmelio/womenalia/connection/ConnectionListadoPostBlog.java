/*
 * Requests one page of the POST_BLOGS endpoint and reads the reply as ResponseListadoPostBlog. The
 * page number is its only parameter.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoPostBlog;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoPostBlog extends AbstractConnection {

    public ConnectionListadoPostBlog(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.POST_BLOGS, connectionListener);
        // Three-argument construction sets disableLoading to true. The overload below takes the
        // value from the caller.
        disableLoading = true;
    }

    public ConnectionListadoPostBlog(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.POST_BLOGS, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoPostBlog.class);
    }

    public ConnectionListadoPostBlog setPagina(int pagina){
        // Page 2 is sent as "2" under key "pagina".
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }
}
