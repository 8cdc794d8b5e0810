/*
 * Lazily created singleton that sends JSON POST requests through one shared OkHttpClient, which is
 * also created on first use. post wraps the string as a UTF-8 JSON body and enqueues the call. It
 * returns at once, and the response or failure arrives later on the given Callback, on an OkHttp
 * background thread.
 */
package com.galtetec.interactivesdk.config;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtils {

    private static OkhttpUtils okhttpUtils;
    private OkHttpClient okHttpClient;
    private final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static OkhttpUtils getInstance(){
        if(okhttpUtils == null){
            okhttpUtils = new OkhttpUtils();
        }

        return okhttpUtils;
    }

    public OkHttpClient getOkHttpClient() {
        // The client is built on first use and then reused, so all posts share its connection
        // pool.
        if(okHttpClient == null){
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public void post(String json,String url,Callback callback){

        RequestBody body = RequestBody.create(json,JSON);

        Request request = new Request
                .Builder()
                .url(url)
                .post(body)
                .build();

        getOkHttpClient()
                .newCall(request)
                .enqueue(callback);
    }
}
