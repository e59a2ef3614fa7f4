/*
 * One lazily made instance holds an OkHttp client, a main-thread handler and a Gson parser.
 * postAsyn routes the URL through serverUrl, form-encodes the params and enqueues the POST; the
 * network thread parses a successful body into callback.mType, and both the result and any failure
 * are posted to the main thread for the callback. routePictures installs a Picasso singleton
 * applying the same rewrite, which only takes effect if it runs before Picasso's singleton is
 * first created.
 */
package com.lanbevio.huban.utili;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.BaseActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts form params to the back end and hands the JSON answer, parsed into the callback's type,
 * to the callback on the main thread.
 *
 * The server: when the system property "huban.server" is set (e.g. "http://host:port"), it
 * replaces the scheme://host:port part of every URL, keeping path and query; otherwise the URL
 * is used as written.
 */
public class OkHttpClientManager {

    private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*");

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void postAsyn(String url, Map<String, String> params, BaseActivity.MyResultCallback callback) {
        getInstance().post(url, params, callback);
    }

    static String serverUrl(String url) {
        String server = System.getProperty("huban.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // quoteReplacement keeps any "$" or "\" in the server text literal rather than read as a
        // group reference.
        return ORIGIN.matcher(url).replaceFirst(Matcher.quoteReplacement(server));
    }

    /** Sends Picasso's http(s) picture loads to the same server: the back end serves the app's pictures. */
    public static void routePictures(Context context) {
        try {
            // Only URIs whose scheme starts with "http" are rewritten; String.valueOf makes a null
            // scheme "null" so the test is false instead of throwing.
            Picasso.setSingletonInstance(new Picasso.Builder(context).requestTransformer(request ->
                    request.uri != null && String.valueOf(request.uri.getScheme()).startsWith("http")
                            ? request.buildUpon().setUri(Uri.parse(serverUrl(request.uri.toString()))).build()
                            : request).build());
        } catch (IllegalStateException e) {
            // Picasso was set up already in this process
        }
    }

    private void post(String url, Map<String, String> params, final BaseActivity.MyResultCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // A null map posts an empty form; entries with a null key or value are left out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Request request = new Request.Builder().url(serverUrl(url)).post(builder.build()).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx status closes the body to free the connection and reaches onError
                    // as an IOException naming the code and URL.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " from " + request.urlString());
                    }
                    String body = response.body().string();
                    Object result = mGson.fromJson(body, callback.mType);
                    // Gson returns null for an empty body; that becomes an error, so onResponse
                    // never gets null.
                    if (result == null) {
                        throw new IOException("empty answer from " + request.urlString());
                    }
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final BaseActivity.MyResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final BaseActivity.MyResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}
