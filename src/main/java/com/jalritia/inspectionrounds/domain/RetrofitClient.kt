/*
 * Builds a Retrofit.Builder for callers to finish and turn into API interfaces. Each call creates
 * its own OkHttp client, which logs full request and response bodies.
 */
package com.jalritia.inspectionrounds.domain

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {
    private const val BASE_URL = "http://api.rounds.example:5001/"

    fun createBuilder(url: String = BASE_URL): Retrofit.Builder {
        val baseUrl = "${url.trimEnd('/')}/"

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()

        // Scalars is registered before Gson, and Retrofit takes the first factory that accepts a
        // type. So String and Int replies are read as plain text, and Gson only gets the other
        // types.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
    }
}
