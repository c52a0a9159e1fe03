/*
 * Renews the login session in the background. It POSTs the token URL it is given and reads the
 * whole reply body as text. On the UI thread it then saves the new tokens, rebuilds MyApp's
 * request data and asks for the external user id, whose reply reaches the activity's handler. Any
 * failure ends in message 1000000, which opens LotteryActivity.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

final class RefreshTokenTask extends AsyncTask {

    final MyFanliActivity activity;

    /**
     * The "taofen" preferences, fetched in onPreExecute so they are set before onPostExecute uses
     * them.
     */
    private SharedPreferences preferences = null;

    RefreshTokenTask(MyFanliActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first element, the full request URL, is used.
        final String[] array = (String[]) params;
        String response = null;

        final HttpParams httpParams = new BasicHttpParams();
        // A proxy host set in MyApp routes the request through it; an empty host means a direct
        // connection.
        if (!TextUtils.isEmpty(MyApp.getProxyHost())) {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(MyApp.getProxyHost(), MyApp.getProxyPort()));
        }
        // Three seconds to connect and five seconds between reads; a timeout raises an IOException
        // and the result stays null.
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        final DefaultHttpClient client = new DefaultHttpClient(httpParams);
        final HttpPost httpPost = new HttpPost(array[0]);
        try {
            final HttpResponse httpResponse = client.execute(httpPost);
            // Any status other than 200 leaves response null, which onPostExecute treats as a
            // failure.
            if ((httpResponse != null) && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
                final InputStream inStream = httpResponse.getEntity().getContent();

                // read to the end of the stream; the length may be unknown and data may arrive in parts
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] data = new byte[4096];
                int count;
                while ((count = inStream.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                // Decoded with the platform default charset.
                response = new String(out.toByteArray());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the connection and its response stream, read or not.
            client.getConnectionManager().shutdown();
        }
        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        final String response = (String) result;
        super.onPostExecute(response);

        if (activity.popup.getVisibility() == View.VISIBLE) {
            activity.popup.setVisibility(View.GONE);
        }

        // A null response means the network step failed.
        if (response != null) {
            try {
                final JSONObject json = new JSONObject(response);
                // getString throws JSONException when a key is missing, so all four keys must be
                // present before anything is saved.
                final String accessToken = json.getString("access_token");
                final String taobaoUserId = json.getString("taobao_user_id");
                final String taobaoUserNick = json.getString("taobao_user_nick");
                preferences.edit()
                        .putString("refresh_token", json.getString("refresh_token"))
                        .putString("access_token", accessToken)
                        .commit();
                MyApp.setTopSession(accessToken);
                MyApp.buildRequestJson();
                // Shown again because the user-id request below is still pending; MyFanliHandler
                // hides it on the reply.
                activity.popup.setVisibility(View.VISIBLE);
                // Marks an automatic login so MyFanliHandler skips the error toast and goes on to
                // LotteryActivity.
                activity.loggedIn = true;
                MobileApi.loadExUserId(taobaoUserId, taobaoUserNick, accessToken, activity.handler);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1000000);
            }
        } else {
            // Clearing all preferences also drops the refresh token and user id, so the next click
            // past the three-day limit sends message 1000000 at once.
            preferences.edit().clear().commit();
            MyApp.setTopSession(null);
            MyApp.buildRequestJson();
            activity.handler.sendEmptyMessage(1000000);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        activity.popup.setVisibility(View.VISIBLE);

        preferences = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
    }
}
