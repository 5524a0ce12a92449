/*
 * Fetches the general configuration with no parameters and reads the reply as
 * ResponseConfiguracionGeneral.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseConfiguracionGeneral;
import com.welmelio.womenalia.util.ConnectionConstants;

// Servicio: Configuracion General
public class ConnectionConfiguracionGeneral extends AbstractConnection {
    /**
     * The three-argument form always hides the loading dialog.
     */
    public ConnectionConfiguracionGeneral(FragmentActivity context, String requestBody, WAConnectionListener listener) {
        super(context, null, ConnectionConstants.CONFIGURACION_GENERAL, listener);

        disableLoading = true;
    }

    /**
     * The four-argument form lets the caller choose: true hides the loading dialog, false shows it
     * as most other calls do.
     */
    public ConnectionConfiguracionGeneral(FragmentActivity context, String requestBody, WAConnectionListener listener, boolean disableLoading) {
        super(context, null, ConnectionConstants.CONFIGURACION_GENERAL, listener);

        this.disableLoading = disableLoading;
    }

    @Override
    public void request() {
        super.request(ResponseConfiguracionGeneral.class);
    }

}
