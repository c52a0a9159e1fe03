/*
 * Refreshes the stored OAuth token in the background for LoadActivity. onPreExecute opens the
 * "taofen" preferences on the UI thread, doInBackground POSTs the URL built by LoadHandler, and
 * onPostExecute parses the JSON reply. On success it saves the new tokens, sets the session and
 * passes the user id, nick and token to MobileApi.loadExUserId. A null reply clears the stored
 * login, while a reply that fails to parse does not; both then send -16777214 so LoadActivity
 * opens the main screen.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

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

final class TokenRefreshTask extends AsyncTask<String, Void, String>
{
    final LoadActivity activity;
    /**
     * Stays null until onPreExecute runs; onPostExecute relies on AsyncTask calling onPreExecute
     * first.
     */
    private SharedPreferences prefs = null;

    TokenRefreshTask(LoadActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only urls[0] is used. The body is returned only for HTTP 200; any other status, or a
     * protocol or IO failure, returns null.
     */
    private static String httpPost(String[] urls)
    {
        HttpParams httpParams = new BasicHttpParams();
        // The proxy is set only when MyApp has a non-empty proxy host.
        if (!TextUtils.isEmpty(MyApp.getProxyHost()))
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(MyApp.getProxyHost(), MyApp.getProxyPort()));
        // The connection timeout is 3000 ms and the socket read timeout is 5000 ms, so a stalled
        // server gives a null result after about that long.
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost post=new HttpPost(urls[0]) ;
        try
        {
            HttpResponse response = httpClient.execute(post);
            if ((null != response) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK))
            {
                InputStream in = response.getEntity().getContent();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1)
                    out.write(buffer, 0, count);
                // The bytes are decoded with the platform's default charset.
                return new String(out.toByteArray());
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the connection and its response stream, read or not.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Runs off the UI thread; the result goes to onPostExecute on the UI thread.
     */
    @Override
    protected final String doInBackground(String... args)
    {
        return httpPost(args);
    }

    @Override
    protected final void onPostExecute(String result)
    {
        super.onPostExecute(result);
        // A null result means the request failed or returned a status other than 200.
        if (result != null)
        {
            try
            {
                JSONObject json = new JSONObject(result);
                String accessToken = json.getString("access_token");
                String userId = json.getString("taobao_user_id");
                String userNick = json.getString("taobao_user_nick");
                // Both the new refresh_token and access_token are saved, so the next startup
                // refreshes with the newest refresh token. A missing key throws before anything is
                // saved.
                this.prefs.edit().putString("refresh_token", json.getString("refresh_token")).putString("access_token", accessToken).commit();
                MyApp.setTopSession(accessToken);
                MyApp.buildRequestJson();
                MobileApi.loadExUserId(userId, userNick,accessToken, this.activity.handler);
            }
            catch (JSONException e)
            {
                // A parse failure or missing key moves on to the main screen without clearing the
                // stored login, unlike the null-result path below.
                e.printStackTrace();
                this.activity.handler.sendEmptyMessage(-16777214);
            }
        }
        else
        {
            // This clears the whole "taofen" file, refresh token and userId included, so the next
            // startup skips the refresh.
            this.prefs.edit().clear().commit();
            MyApp.setTopSession(null);
            MyApp.buildRequestJson();
            this.activity.handler.sendEmptyMessage(-16777214);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.prefs = this.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
    }
}
