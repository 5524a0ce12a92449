/*
 * Requests a chat's detail from an idChat and a destination user id, reading the reply as
 * ResponseDetalleChat.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseDetalleChat;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Detalle Chat
public class ConnectionDetalleChat extends AbstractConnection {
    public ConnectionDetalleChat(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.DETALLE_CHAT, listener);
    }

    @Override
    public void request() {
        super.request(ResponseDetalleChat.class);
    }

    /**
     * idChat is sent as decimal text, so 3 becomes "3".
     */
    public ConnectionDetalleChat setIdChat(int idChat) {
        super.addRequestParam("idChat", String.valueOf(idChat));

        return this;
    }

    /**
     * Sent under the key idUserDestino. The id is already a String here, unlike idChat, and is
     * added without conversion.
     */
    public ConnectionDetalleChat setIdUser(String idUser) {
        super.addRequestParam("idUserDestino", idUser);

        return this;
    }
}
