/*
 * Collects profile fields as request parameters for the ConnectionConstants.MODIFICAR endpoint and
 * starts the call with ResponseStatus as the response type. Each setter stores one key/value pair
 * through the inherited addRequestParam and returns this, so calls can be chained, e.g. new
 * ConnectionModificar(activity, null, listener).setEmail(e).setPais(p).request(). Each setter
 * writes its own key, so the order of the setters does not matter within this class.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionModificar extends AbstractConnection {

    public ConnectionModificar(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // The requestContent argument is not used, and null is always passed up as the request
        // content, so this class contributes only the parameters its setters add.
        super(context, null, ConnectionConstants.MODIFICAR, connectionListener);
    }

    public ConnectionModificar setTipo(String tipo) {

        addRequestParam("tipo", tipo);

        return this;
    }

    public ConnectionModificar setCargo(String cargo) {

        addRequestParam("cargo", cargo);

        return this;
    }

    public ConnectionModificar setEmpresa(String empresa) {

        addRequestParam("empresa", empresa);

        return this;
    }

    public ConnectionModificar setFechaNacimiento(String fechaNacimiento) {

        addRequestParam("fechaNacimiento", fechaNacimiento);

        return this;
    }

    public ConnectionModificar setAutomatico(String automatico) {

        addRequestParam("automatico", automatico);

        return this;
    }

    public ConnectionModificar setEmail(String email) {

        addRequestParam("email", email);

        return this;
    }

    public ConnectionModificar setPais(String pais) {

        addRequestParam("pais", pais);

        return this;
    }

    public ConnectionModificar setProvincia(String provincia) {

        addRequestParam("provincia", provincia);

        return this;
    }

    public ConnectionModificar setGenero(String genero) {

        addRequestParam("genero", genero);

        return this;
    }

    public ConnectionModificar setFoto(String foto) {

        addRequestParam("foto", foto);

        return this;
    }

    public ConnectionModificar setApellidos(String apellidos) {

        addRequestParam("apellidos", apellidos);

        return this;
    }

    /**
     * The postal code arrives as an int and is turned into text, e.g. 28001 becomes "28001"; an
     * int keeps no leading zeros, so 8001 is stored as the four-character "8001".
     */
    public ConnectionModificar setCodigoPostal(int codigoPostal) {

        addRequestParam("codigoPostal", String.valueOf(codigoPostal));

        return this;
    }

    public ConnectionModificar setToken(String token) {

        addRequestParam("token", token);

        return this;
    }

    @Override
    public void request() {
        // Hands ResponseStatus.class to the inherited request method as the response type for this
        // call.
        super.request(ResponseStatus.class);
    }

}
