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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs the refresh URL in the background, then stores the new tokens or clears the login.
 */
final class TokenRefreshTask extends AsyncTask<String, Void, String>
{
    final LoadActivity activity;
    private SharedPreferences prefs = null;

    TokenRefreshTask(LoadActivity activity)
    {
        this.activity = activity;
    }

    private static String httpPost(String[] paramArrayOfString)
    {
        HttpParams localHttpParams = new BasicHttpParams();
        // The proxy is used only when a proxy host is set.
        if (!TextUtils.isEmpty(MyApp.getProxyHost()))
            localHttpParams.setParameter("http.route.default-proxy", new HttpHost(MyApp.getProxyHost(), MyApp.getProxyPort()));
        // Connect timeout is 3 s and read timeout 5 s, so a stalled server ends up as a null
        // result.
        HttpConnectionParams.setConnectionTimeout(localHttpParams, 3000);
        HttpConnectionParams.setSoTimeout(localHttpParams, 5000);
        DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(localHttpParams);
        HttpPost localHttpPost=new HttpPost(paramArrayOfString[0]) ;
        try
        {
            HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
            // Any status other than 200 yields null, which counts as a failed refresh.
            if ((null != localHttpResponse) && (localHttpResponse.getStatusLine().getStatusCode() == 200))
            {
                InputStream localInputStream = localHttpResponse.getEntity().getContent();
                ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream();
                byte[] arrayOfByte = new byte[1024];
                int count;
                while ((count = localInputStream.read(arrayOfByte)) != -1)
                    localOutputStream.write(arrayOfByte, 0, count);
                // Decoded with the platform default charset.
                return new String(localOutputStream.toByteArray());
            }
        }
        catch (ClientProtocolException localClientProtocolException)
        {
            localClientProtocolException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        finally
        {
            // Closes the connection and its response stream, read or not.
            localDefaultHttpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected final String doInBackground(String... args)
    {
        return httpPost(args);
    }

    @Override
    protected final void onPostExecute(String str)
    {
        super.onPostExecute(str);
        // null means a network or HTTP failure, and that clears the stored login.
        if (str != null)
        {
            try
            {
                JSONObject localJSONObject = new JSONObject(str);
                String str1 = localJSONObject.getString("access_token");
                String str2 = localJSONObject.getString("taobao_user_id");
                String str3 = localJSONObject.getString("taobao_user_nick");
                // Both tokens are saved in one commit, so the stored pair stays consistent.
                this.prefs.edit().putString("refresh_token", localJSONObject.getString("refresh_token")).putString("access_token", str1).commit();
                MyApp.setTopSession(str1);
                MyApp.buildRequestJson();
                MobileApi.loadExUserId(str2, str3,str1, this.activity.handler);
            }
            catch (JSONException localJSONException)
            {
                // A malformed reply keeps the old tokens and just continues startup.
                localJSONException.printStackTrace();
                this.activity.handler.sendEmptyMessage(-16777214);
            }
        }
        else
        {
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
        // prefs is set on the UI thread before the background work runs, and onPostExecute relies
        // on it.
        this.prefs = this.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
    }
}
