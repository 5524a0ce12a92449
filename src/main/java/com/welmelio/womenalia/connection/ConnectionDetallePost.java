/*
 * Requests a post's detail by idPost and reads the reply as ResponseDetallePost, with the loading
 * dialog shown.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseDetallePost;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Detalle Post
public class ConnectionDetallePost extends AbstractConnection {
    public ConnectionDetallePost(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.DETALLE_POST, listener);
    }

    @Override
    public void request() {
        super.request(ResponseDetallePost.class);
    }

    /**
     * The id goes out as decimal text, so 15 becomes "15". The setter returns this for chaining
     * into request().
     */
    public ConnectionDetallePost setIdPost(int idPost) {
        super.addRequestParam("idPost", String.valueOf(idPost));

        return this;
    }
}
