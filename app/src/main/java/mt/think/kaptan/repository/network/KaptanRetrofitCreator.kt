/*
 * Builds a Retrofit service for the given base URL on every call, with an OkHttp client that logs
 * full bodies and a curl equivalent of each request.
 */
package mt.think.kaptan.repository.network

import android.util.Log
import com.moczul.ok2curl.CurlInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class KaptanRetrofitCreator {

    companion object {
        fun getKaptanRetrofit(baseUrl: String): KaptanApiService {
            val logging = HttpLoggingInterceptor()

            logging.level = HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(CurlInterceptor { message ->
                    Log.v("Ok2Curl", message)
                })

            // Connect, write and read each time out after one minute.
            httpClient.connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
            return retrofit.create(KaptanApiService::class.java)
        }
    }
}
