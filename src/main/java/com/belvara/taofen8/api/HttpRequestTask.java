/*
 * Sends one request through the manager's shared client on a pool thread and reports the outcome
 * to the callback as a status code with an optional body. Status 0 comes with the body text of a
 * 200 reply. Status 1 follows a null response, an IOException or an IllegalArgumentException,
 * status 2 a ClientProtocolException, and status 3 any other reply code. The callback runs on the
 * pool thread, not on the caller's.
 */
package com.belvara.taofen8.api;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

final class HttpRequestTask implements Runnable {
    final int method;
    final ResultCallback callback;
    final HttpClientManager manager;
    final String url;

    HttpRequestTask(HttpClientManager manager, String url,
                    ResultCallback callback) {
        this.manager = manager;
        // 0 = GET, 1 = POST; requests are always sent as POST
        this.method = 1;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpRequestBase request;
        if (this.method == 0) {
            request = new HttpGet(this.url);
        } else if (this.method == 1) {
            request = new HttpPost(this.url);
        } else {
            return;
        }
        try {
            HttpResponse response = this.manager.client
                    .execute(request);

            // Without a callback the response is dropped and the request aborted, so its
            // connection is not held.
            if (this.callback != null)
                if (response == null)
                    this.callback.onResult(1, null);
                else if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == 200) {
                    // Reading the body consumes the entity, which frees the connection for reuse;
                    // a failure while reading is caught below and reported as status 1.
                    String result = EntityUtils.toString(response.getEntity());
                    this.callback.onResult(0, result);
                } else {
                    // An unread body keeps its pooled connection; abort releases it.
                    request.abort();
                    this.callback.onResult(3, null);
                }
            else
                request.abort();
            return;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult(2, null);
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult(1, null);
            }
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult(1, null);
            }
            return;
        }

    }
}
