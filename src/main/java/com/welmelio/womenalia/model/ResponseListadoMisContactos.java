/*
 * Reply for the user's contact list: the contacts, the number of pages and a status string, each
 * read by Gson from the key of the same name. Unlike the job, expert and guide listings it has no
 * tope or urlTope.
 */
package com.welmelio.womenalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoMisContactos {

    @SerializedName("contactos")
    private List<Contacto> contactos;

    @SerializedName("paginas")
    private int paginas;

    @SerializedName("status")
    private String status;

    public List<Contacto> getContactos() {
        return contactos;
    }

    public int getPaginas() {
        return paginas;
    }

    public String getStatus() {
        return status;
    }

    public void setContactos(List<Contacto> contactos) {
        this.contactos = contactos;
    }

    public void setPaginas(int paginas) {
        this.paginas = paginas;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
