/*
 * Posts a comment's text with a post id and reads the reply as ResponseEscribirComentario, the
 * same reply class the publication-comment call uses. The setters chain before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseEscribirComentario;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Escribir un Comentario sobre un Post
public class ConnectionEscribirComentarioPost extends AbstractConnection {
    public ConnectionEscribirComentarioPost(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.ESCRIBIR_COMENTARIO_POST, listener);
    }

    @Override
    public void request() {
        super.request(ResponseEscribirComentario.class);
    }

    /**
     * The id is sent as decimal text, so 21 becomes "21".
     */
    public ConnectionEscribirComentarioPost setIdPost(int idPost) {
        super.addRequestParam("idPost", String.valueOf(idPost));

        return this;
    }

    /**
     * texto is added as given; no length or empty check is made here.
     */
    public ConnectionEscribirComentarioPost setTexto(String texto) {
        super.addRequestParam("texto", texto);

        return this;
    }

}
