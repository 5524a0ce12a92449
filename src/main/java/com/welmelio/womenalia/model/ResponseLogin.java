package com.welmelio.womenalia.model;

/**
 * The login reply: the same shape as ResponseMiCuenta (status and usuario).
 */
public class ResponseLogin extends ResponseMiCuenta {
}
