/*
 * Sends a chat message to the ESCRIBIR_MENSAJE endpoint, carrying the chat id, the text and the
 * target user id as parameters, and expects a ResponseStatus.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionResponderChat extends AbstractConnection {

    public ConnectionResponderChat(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        super(context, null, ConnectionConstants.ESCRIBIR_MENSAJE, connectionListener);
    }

    /**
     * idChat is already a String, so String.valueOf only changes the null case: the Object
     * overload is chosen, and a null id becomes the text "null".
     */
    public ConnectionResponderChat setIdChat(String idChat) {

        addRequestParam("idChat", String.valueOf(idChat));

        return this;
    }

    public ConnectionResponderChat setTexto(String texto) {

        addRequestParam("texto", texto);

        return this;
    }

    /**
     * As with idChat, a null idUserDestino is stored as the text "null" instead of null.
     */
    public ConnectionResponderChat setIdUserDestino(String idUserDestino) {

        addRequestParam("idUserDestino", String.valueOf(idUserDestino));

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseStatus.class);
    }

}
