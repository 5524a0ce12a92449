package com.welmelio.connection.manager;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of an HttpConnection. onConnectionStart runs on the thread that called request(); the
 * others run on the main thread, in the order header, response, complete or error, finish.
 */
public interface ConnectionListener {
    public void onConnectionStart(HttpConnection pConnection);

    public void onConnectionHeader(HttpConnection pConnection, Map<String, List<String>> pHeader);

    public void onConnectionResponse(HttpConnection pConnection, int pHttpStatus);

    public void onConnectionComplete(HttpConnection pConnection, Object pResponse);

    /**
     * pCode is the HTTP status for a non-2xx reply, HttpConnection.NO_NETWORK when the server
     * cannot be reached, or -1 for any other failure.
     */
    public void onConnectionError(HttpConnection pConnection, Exception pException, int pCode);

    public void onConnectionFinish(HttpConnection pConnection);
}
