/*
 * Sends a pais parameter to a path written inline, not taken from ConnectionConstants, and
 * appended to the base URL. The reply is read as ResponseAjustesEnvioPush, the same class the
 * push-settings call uses.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseAjustesEnvioPush;

// Servicio: Ajustes Idioma
public class ConnectionAjustesIdioma extends AbstractConnection {
    public ConnectionAjustesIdioma(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, "/api/UsuariosService/CambioPais", listener);
    }

    @Override
    public void request() {
        super.request(ResponseAjustesEnvioPush.class);
    }

    public ConnectionAjustesIdioma setPais(String pais) {
        super.addRequestParam("pais", pais);

        return this;
    }
}
