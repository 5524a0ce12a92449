/*
 * Builds a new-post request for the NUEVO_POST endpoint. Chained setters each add one text
 * parameter through addRequestParam and return this, and request() then starts the call with
 * ResponseStatus as the response type.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionNuevoPost  extends AbstractConnection {

    public ConnectionNuevoPost(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // requestContent is ignored and null is passed to the superclass.
        super(context, null, ConnectionConstants.NUEVO_POST, connectionListener);
    }

    public ConnectionNuevoPost setTitulo(String titulo) {

        addRequestParam("titulo", titulo);

        return this;
    }

    public ConnectionNuevoPost setTexto(String texto) {

        addRequestParam("texto", texto);

        return this;
    }

    public ConnectionNuevoPost setImagen(String imagen) {

        addRequestParam("imagen", imagen);

        return this;
    }

    /**
     * video is the only numeric field; String.valueOf turns, e.g., 1 into "1", so it is stored as
     * text like every other parameter.
     */
    public ConnectionNuevoPost setVideo(int video) {

        addRequestParam("video", String.valueOf(video));

        return this;
    }

    public ConnectionNuevoPost setUrl(String url) {

        addRequestParam("url", url);

        return this;
    }

    public ConnectionNuevoPost setDescripcion(String descripcion) {

        addRequestParam("descripcion", descripcion);

        return this;
    }

    /**
     * fecha is stored exactly as given; no date formatting happens here, so the caller must supply
     * the text in the form the endpoint expects.
     */
    public ConnectionNuevoPost setFecha(String fecha) {

        addRequestParam("fecha", fecha);

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

}
