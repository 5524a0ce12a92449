/*
 * Fetches the blog list with no parameters and reads the reply as ResponseListadoBlog.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoBlog;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Listados de Blogs
public class ConnectionListadoBlog extends AbstractConnection {
    /**
     * The three-argument form always hides the loading dialog.
     */
    public ConnectionListadoBlog(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.BLOGS, listener);

        disableLoading = true;
    }

    /**
     * The four-argument form lets the caller choose: false shows the loading dialog, true hides
     * it.
     */
    public ConnectionListadoBlog(FragmentActivity context, String requestBody, WAConnectionListener listener, boolean disableLoading) {
        super(context, null, ConnectionConstants.BLOGS, listener);

        this.disableLoading = disableLoading;
    }

    @Override
    public void request() {
        super.request(ResponseListadoBlog.class);
    }

}
