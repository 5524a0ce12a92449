/*
 * Gathers sign-up fields as text parameters for the REGISTRO endpoint and starts the call with
 * ResponseRegistro as the response type. Each setter adds one key/value pair through
 * addRequestParam and returns this, so a caller chains the fields it has and ends with request().
 * Each key matches its setter's field name except for setActual.
 */
package com.welmelio.womenalia.connection;

import android.support.v4.app.FragmentActivity;

import com.welmelio.womenalia.model.ResponseRegistro;
import com.welmelio.womenalia.util.ConnectionConstants;

public class ConnectionRegistro extends AbstractConnection {

    public ConnectionRegistro(FragmentActivity context, String requestContent, WAConnectionListener connectionListener) {

        // requestContent is ignored and null is passed up.
        super(context, null, ConnectionConstants.REGISTRO, connectionListener);
    }

    /**
     * The key differs from the method name: the value is stored under "actualmenteSoy", so
     * anything that reads this parameter must use that key.
     */
    public ConnectionRegistro setActual(String actual) {

        addRequestParam("actualmenteSoy", actual);

        return this;
    }

    public ConnectionRegistro setNombre(String nombre) {

        addRequestParam("nombre", nombre);

        return this;
    }

    public ConnectionRegistro setSituacion(String situacion) {

        addRequestParam("situacion", situacion);

        return this;
    }

    public ConnectionRegistro setArea(String area) {

        addRequestParam("area", area);

        return this;
    }

    public ConnectionRegistro setInteres(String interes) {

        addRequestParam("interes", interes);

        return this;
    }

    public ConnectionRegistro setTipo(String tipo) {

        addRequestParam("tipo", tipo);

        return this;
    }

    public ConnectionRegistro setCargo(String cargo) {

        addRequestParam("cargo", cargo);

        return this;
    }

    public ConnectionRegistro setEmpresa(String empresa) {

        addRequestParam("empresa", empresa);

        return this;
    }

    public ConnectionRegistro setSector(String sector) {

        addRequestParam("sector", sector);

        return this;
    }

    public ConnectionRegistro setReto(String reto) {

        addRequestParam("reto", reto);

        return this;
    }

    public ConnectionRegistro setAutomatico(String automatico) {

        addRequestParam("automatico", automatico);

        return this;
    }

    public ConnectionRegistro setEmail(String email) {

        addRequestParam("email", email);

        return this;
    }

    /**
     * The password is added as an ordinary request parameter like the other fields; no hashing or
     * encoding happens in this class.
     */
    public ConnectionRegistro setPassword(String password) {

        addRequestParam("password", password);

        return this;
    }

    public ConnectionRegistro setPais(String pais) {

        addRequestParam("pais", pais);

        return this;
    }

    public ConnectionRegistro setProvincia(String provincia) {

        addRequestParam("provincia", provincia);

        return this;
    }

    public ConnectionRegistro setGenero(String genero) {

        addRequestParam("genero", genero);

        return this;
    }

    public ConnectionRegistro setFoto(String foto) {

        addRequestParam("foto", foto);

        return this;
    }

    public ConnectionRegistro setApellidos(String apellidos) {

        addRequestParam("apellidos", apellidos);

        return this;
    }

    /**
     * String.valueOf turns the int into text, e.g. 28001 gives "28001"; any leading zeros are
     * already lost in the int.
     */
    public ConnectionRegistro setCodigoPostal(int codigoPostal) {

        addRequestParam("codigoPostal", String.valueOf(codigoPostal));

        return this;
    }

    public ConnectionRegistro setToken(String token) {

        addRequestParam("token", token);

        return this;
    }

    @Override
    public void request() {
        // Many keys overlap with ConnectionModificar, but this call passes ResponseRegistro as its
        // response type rather than ResponseStatus.
        super.request(ResponseRegistro.class);
    }
}
