/*
 * Requests a page of the LISTADO_EXPERT endpoint and reads the reply as ResponseListadoExperts. It
 * can filter by specialization and area. Each setter adds one request parameter and returns this,
 * so calls chain before request().
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseListadoExperts;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionListadoExperts extends AbstractConnection {

    public ConnectionListadoExperts(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, null, ConnectionConstants.LISTADO_EXPERT, connectionListener);
        // The three-argument form always sets disableLoading to true. The four-argument form below
        // lets the caller choose.
        disableLoading = true;
    }

    public ConnectionListadoExperts(FragmentActivity context, String token, WAConnectionListener connectionListener, boolean disableLoading){
        super(context, null, ConnectionConstants.LISTADO_EXPERT, connectionListener);
        this.disableLoading = disableLoading;
    }

    public void request(){
        super.request(ResponseListadoExperts.class);
    }

    public ConnectionListadoExperts setSpecialization(int specialization) {
        // The Java names and wire keys differ: specialization is sent as "idSpec", and category
        // (next method) is sent as "idArea".
        addRequestParam("idSpec", String.valueOf(specialization));
        return this;
    }

    public ConnectionListadoExperts setCategoria(int category) {
        addRequestParam("idArea", String.valueOf(category));
        return this;
    }

    public ConnectionListadoExperts setPagina(int pagina){
        addRequestParam("pagina", String.valueOf(pagina));
        return this;
    }
}
