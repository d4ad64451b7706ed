/*
 * Lazily builds one shared Retrofit client and hands out cached API service proxies. getService
 * checks the cache by class name first, then the Retrofit bound to that class, and builds and
 * binds the shared client when none is bound. bindRetrofit can bind a different Retrofit instance
 * beforehand. Every method except castService synchronizes on the manager, and the nested calls
 * from getService reenter the same lock.
 */
package app.core

import app.core.net.AuthInterceptor
import app.util.store.GsonUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class RetrofitManager {
    private var retrofit: Retrofit? = null

    /**
     * Bindings are per class, but a cached proxy is returned first, so rebinding a class after its
     * first getService has no effect.
     */
    private val retrofitByClass = HashMap<Class<*>, Retrofit?>()
    private val serviceCache = ConcurrentHashMap<String, Any>()

    @Synchronized
    fun <T> registerService(clz: Class<T>) {
        if (retrofit == null) {
            buildRetrofit()
        }
        bindRetrofit(clz, retrofit)
    }

    @Synchronized
    fun <T> bindRetrofit(clz: Class<T>, retrofit: Retrofit?) {
        retrofitByClass[clz] = retrofit
    }

    @Synchronized
    fun <T> getService(clz: Class<T>): T? {
        val cached = serviceCache[clz.name]
        if (cached != null) return castService<T>(cached)

        val retrofit = retrofitByClass[clz] ?: run {
            registerService(clz)
            retrofitByClass[clz]
        }

        return retrofit?.create(clz)?.also { serviceCache[clz.name] = it as Any }
    }

    @Synchronized
    fun buildRetrofit() {
        val okBuilder = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            addInterceptor(AuthInterceptor())
            // Read only when the client is built, so toggling debugEnabled later leaves an
            // existing client unchanged.
            if (AppConfig.debugEnabled) {
                val logging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                // Added after AuthInterceptor, so the logged request includes the headers that
                // interceptor adds.
                addInterceptor(logging)
            }
        }

        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okBuilder.build())
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> castService(obj: Any): T {
        return obj as T
    }

    companion object {
        @JvmStatic
        val instance = RetrofitManager()

        @JvmName("instanceOf")
        fun getInstance() = instance
    }
}
