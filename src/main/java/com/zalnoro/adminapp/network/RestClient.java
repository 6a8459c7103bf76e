/*
 * Builds a Retrofit service for any interface. An OkHttp interceptor sets a "key" header with the
 * API key on each request, Gson parses replies, and the RxJava 1 adapter turns calls into
 * Observables.
 */
package com.zalnoro.adminapp.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    // a Retrofit service on baseUrl that sends the API key with every request
    public static <S> S createService(Class<S> serviceClass, String baseUrl, String apiKey) {
        // A new client and Retrofit are built on every call, so nothing is shared between
        // services.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("key", apiKey).build()))
                .build();
        // Retrofit rejects a base URL whose path does not end in "/"; the VariableBag addresses do
        // end in one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
