package com.welmelio.connection.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronous HTTP call whose JSON reply is parsed with Gson into the class given to request.
 * Headers and params stay set between requests, so the same instance can be requested again.
 */
public class HttpConnection {
    public enum Method { POST }

    /** Error code when the server cannot be reached. */
    public static final int NO_NETWORK = -1000;

    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpConnection");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context mContext;
    private final String mPayload;
    protected String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private final List<ConnectionListener> mListeners = new ArrayList<ConnectionListener>();
    private Method mMethod = Method.POST;
    private int mConnectTimeOut = 30000;
    private int mReadTimeOut = 30000;
    private long[] mRetries = new long[0];
    private Object mResponse;
    private int mErrorCode;
    private Future<?> mTask;
    /** Id of the current request; a cancel or a new request changes it, so old results are dropped. */
    private volatile int mRun;
    private boolean mRequested;

    /**
     * payload, when not null, is sent as the body instead of the params. url is the full URL.
     */
    public HttpConnection(Context context, String payload, String url, ConnectionListener listener) {
        mContext = context;
        mPayload = payload;
        mUrl = url;
        if (listener != null) addConnectionListener(listener);
    }

    /**
     * Turns keep-alive off on the old platforms whose connection pool was broken.
     */
    protected static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void addRequestHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * Sets a form param, replacing any earlier value of the key. A null value removes it.
     */
    public void addRequestParam(String key, String value) {
        if (value == null) mParams.remove(key);
        else mParams.put(key, value);
    }

    public Map<String, String> getRequestHeaders() {
        return mHeaders;
    }

    public Map<String, String> getRequestParams() {
        return mParams;
    }

    public void setMethod(Method method) {
        mMethod = method;
    }

    public void setConnectionTimeOut(int ms) {
        mConnectTimeOut = ms;
    }

    public void setReadTimeOut(int ms) {
        mReadTimeOut = ms;
    }

    /**
     * Delays in ms before each new try after an I/O failure; the error is reported after the last.
     */
    public void setRetries(long[] delays) {
        mRetries = delays == null ? new long[0] : delays;
    }

    /** The object parsed from the last reply, null after an error. */
    public Object getResponse() {
        return mResponse;
    }

    /** The code of the last error. */
    public int getErrorCode() {
        return mErrorCode;
    }

    /** True only while a request is in flight. */
    public boolean isRequested() {
        return mRequested;
    }

    /**
     * Starts the call in the background. onConnectionStart is called at once on this thread, the
     * other callbacks later on the main thread. A request already in flight is dropped.
     */
    public void request(final Class<?> responseClass) {
        cancel();
        final int run = ++mRun;
        mRequested = true;
        ConnectionManager.instance.register(this);
        for (ConnectionListener l : new ArrayList<ConnectionListener>(mListeners)) l.onConnectionStart(this);
        if (run != mRun) return;

        final boolean online = isNetworkAvailable();
        final Map<String, String> headers = new LinkedHashMap<String, String>(mHeaders);
        final String params = encode(mParams);
        final Method method = mMethod;
        mTask = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute(run, online, responseClass, method, headers, params);
            }
        });
    }

    /**
     * Drops the call in flight: no callback comes for it. The params stay set.
     */
    public void cancel() {
        mRun++;
        mRequested = false;
        if (mTask != null) mTask.cancel(true);
        mTask = null;
        ConnectionManager.instance.unregister(this);
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Runs in the background: the HTTP call with its retries, then the delivery. */
    private void execute(int run, boolean online, Class<?> responseClass, Method method,
                         Map<String, String> headers, String params) {
        int status = 0;
        Map<String, List<String>> header = null;
        Object response = null;
        Exception error = null;
        int code = -1;
        if (!online) {
            error = new IOException("No network");
            code = NO_NETWORK;
        }
        for (int attempt = 0; online && run == mRun; attempt++) {
            HttpURLConnection conn = null;
            status = 0;
            header = null;
            error = null;
            try {
                conn = (HttpURLConnection) new URL(mUrl).openConnection();
                conn.setConnectTimeout(mConnectTimeOut);
                conn.setReadTimeout(mReadTimeOut);
                conn.setRequestMethod(method.name());
                for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
                byte[] body = (mPayload != null ? mPayload : params).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                status = conn.getResponseCode();
                header = conn.getHeaderFields();
                if (status / 100 != 2) {
                    error = new IOException("HTTP " + status);
                    code = status;
                } else {
                    response = GSON.fromJson(read(conn.getInputStream()), responseClass);
                    if (response == null) throw new JsonParseException("Empty reply");
                }
                break;
            } catch (IOException e) {
                error = e;
                code = e instanceof UnknownHostException || e instanceof ConnectException
                        || e instanceof NoRouteToHostException ? NO_NETWORK : -1;
                if (attempt >= mRetries.length || !sleep(mRetries[attempt])) break;
            } catch (RuntimeException e) {
                error = e;
                code = -1;
                break;
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        deliver(run, status, header, response, error, code);
    }

    private static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Posts the callbacks to the main thread, unless the request was cancelled meanwhile. */
    private void deliver(final int run, final int status, final Map<String, List<String>> header,
                         final Object response, final Exception error, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (run != mRun || !mRequested) return;
                HttpConnection self = HttpConnection.this;
                mRequested = false;
                mTask = null;
                ConnectionManager.instance.unregister(self);
                List<ConnectionListener> listeners = new ArrayList<ConnectionListener>(mListeners);
                if (header != null) for (ConnectionListener l : listeners) l.onConnectionHeader(self, header);
                if (status != 0) for (ConnectionListener l : listeners) l.onConnectionResponse(self, status);
                mResponse = response;
                if (error == null) {
                    for (ConnectionListener l : listeners) l.onConnectionComplete(self, response);
                } else {
                    mErrorCode = code;
                    for (ConnectionListener l : listeners) l.onConnectionError(self, error, code);
                }
                for (ConnectionListener l : listeners) l.onConnectionFinish(self);
            }
        });
    }
}
