/*
 * Builds the LOGIN request from email, password, coordinates and a token, and reads the reply as
 * ResponseLogin. Unlike the other connection classes here, it forwards its token argument to the
 * parent constructor.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseLogin;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionLogin extends AbstractConnection {

    public ConnectionLogin(FragmentActivity context, String token, WAConnectionListener connectionListener){
        super(context, token, ConnectionConstants.LOGIN, connectionListener);
    }

    public void request(){
        super.request(ResponseLogin.class);
    }

    public ConnectionLogin setEmail(String email){
        addRequestParam("email", email);
        return this;
    }

    public ConnectionLogin setPassword(String password){
        addRequestParam("password", password);
        return this;
    }

    public ConnectionLogin setLatitude(String latitude){
        // Latitude is sent under key "coordX" and longitude (next method) under "coordY". These
        // are the same keys ConnectionListadoPois and ConnectionLocation use for coordinates.
        addRequestParam("coordX", latitude);
        return this;
    }

    public ConnectionLogin setLongitude(String longitude){
        addRequestParam("coordY", longitude);
        return this;
    }

    public ConnectionLogin setToken(String token){
        addRequestParam("token", token);
        return this;
    }
}
