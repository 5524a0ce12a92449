/*
 * Sends one group id to the UNIRSE_GRUPO endpoint and reads the reply as ResponseUnirseGrupo.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseUnirseGrupo;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionUnirseGrupo extends AbstractConnection {

    public ConnectionUnirseGrupo(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // requestContent is ignored and null is passed to the superclass.
        super(context, null, ConnectionConstants.UNIRSE_GRUPO, connectionListener);
    }

    public ConnectionUnirseGrupo setIdGrupo(int idGrupo) {

        // The int id becomes text, e.g. 42 becomes "42".
        addRequestParam("idGrupo", String.valueOf(idGrupo));

        return this;
    }

    @Override
    public void request() {
        super.request(ResponseUnirseGrupo.class);
    }
}
