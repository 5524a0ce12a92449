package com.welmelio.connection.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connections in flight so that a screen can cancel all of its own at once.
 */
public class ConnectionManager {
    public static final ConnectionManager instance = new ConnectionManager();

    private final List<HttpConnection> mConnections = new ArrayList<HttpConnection>();

    private ConnectionManager() { }

    synchronized void register(HttpConnection connection) {
        if (!mConnections.contains(connection)) mConnections.add(connection);
    }

    synchronized void unregister(HttpConnection connection) {
        mConnections.remove(connection);
    }

    /**
     * Cancels every connection in flight that was built with this context. None of them calls
     * back afterwards.
     */
    public void cancelAll(Context context) {
        List<HttpConnection> copy;
        synchronized (this) {
            copy = new ArrayList<HttpConnection>(mConnections);
        }
        for (HttpConnection connection : copy) {
            if (connection.getContext() == context) connection.cancel();
        }
    }
}
