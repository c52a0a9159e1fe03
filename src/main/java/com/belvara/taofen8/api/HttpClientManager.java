/*
 * Keeps one shared Apache HttpClient and a thread pool, and runs each requested url as an
 * HttpRequestTask on that pool. The instance is built lazily on the first getInstance call, so the
 * proxy setting read then stays with the client for as long as the instance lives. A thread-safe
 * connection manager lets every pool thread send through the one client at once.
 */
package com.belvara.taofen8.api;

import android.text.TextUtils;

import com.belvara.taofen8.MyApp;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientManager {
    HttpClient client = null;
    private BlockingQueue taskQueue = null;

    private ThreadPoolExecutor executor = null;

    private static HttpClientManager instance = null;

    private HttpClientManager() {
        HttpParams httpParams = new BasicHttpParams();
        String host = MyApp.getProxyHost();
        if (!TextUtils.isEmpty(host)) {
            // No proxy is set when the host is null or empty.
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(MyApp.getProxyHost(), MyApp.getProxyPort()));
        }
        // Connecting may take up to 20 seconds and each wait for data up to 40 seconds before the
        // request fails with an IOException.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 40000);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        this.client = new DefaultHttpClient(new ThreadSafeClientConnManager(
                httpParams, schReg), httpParams);

        // Up to 4 threads start first, then up to 10 tasks wait in the queue. Only when the queue
        // is full are extra threads added, up to 128, and these stop after 10 idle seconds. A task
        // beyond that makes execute throw RejectedExecutionException.
        this.taskQueue = new LinkedBlockingQueue(10);
        this.executor = new ThreadPoolExecutor(4, 128, 10L,
                TimeUnit.SECONDS, this.taskQueue);
    }

    /**
     * Synchronized so that concurrent first calls build only one client and pool.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public final void request(String url, ResultCallback callback) {
        if (this.executor != null)
            this.executor
                    .execute(new HttpRequestTask(this, url, callback));
    }
}
