/*
 * Posts a comment's text with a publication id and reads the reply as ResponseEscribirComentario,
 * the same reply class the post-comment call uses. The two setters chain before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseEscribirComentario;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Escribir un Comentario sobre la Publicación de Hoy.
public class ConnectionEscribirComentarioHoy extends AbstractConnection {
    public ConnectionEscribirComentarioHoy(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ESCRIBIR_COMENTARIO_HOY, listener);
    }

    @Override
    public void request() {
        super.request(ResponseEscribirComentario.class);
    }

    /**
     * The id is sent as decimal text.
     */
    public ConnectionEscribirComentarioHoy setIdPublicacion(int idPublicacion) {
        super.addRequestParam("idPublicacion", String.valueOf(idPublicacion));

        return this;
    }

    /**
     * texto is added as given; no length or empty check is made here.
     */
    public ConnectionEscribirComentarioHoy setTexto(String texto) {
        super.addRequestParam("texto", texto);

        return this;
    }

}
