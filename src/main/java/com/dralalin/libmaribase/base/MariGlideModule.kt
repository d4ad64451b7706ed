package com.dralalin.libmaribase.base

import android.content.Context
import app.core.net.AuthInterceptor
import com.bumptech.glide.Glide as c
import com.bumptech.glide.GlideBuilder as d_2
import com.bumptech.glide.Registry as i_2
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool as k_2
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory as f_2
import com.bumptech.glide.load.engine.cache.LruResourceCache as h_2
import com.bumptech.glide.load.model.GlideUrl as g_2
import com.bumptech.glide.module.AppGlideModule as a
import okhttp3.OkHttpClient as c0
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MariGlideModule : a() {

    object OkHttpClientHolder {
        fun createOkHttpClient(): c0? {
            val builder = c0.Builder()
            builder.connectTimeout(15, TimeUnit.SECONDS)
            builder.readTimeout(15, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            builder.addInterceptor(AuthInterceptor())
            builder.retryOnConnectionFailure(true)
            return builder.build()
        }
    }

    override fun applyOptions(context: Context, builder: d_2) {
        // 100 * 1024 * 1024 = 104857600.
        val cacheSize100MegaBytes = 104857600
        builder.setDiskCache(f_2(context, "glide-images", cacheSize100MegaBytes.toLong()))
        // 30 * 1024 * 1024 = 31457280. Because of toLong() on the last factor, the product is
        // Long.
        builder.setMemoryCache(h_2(30 * 1024 * 1024.toLong()))
        builder.setBitmapPool(k_2(30 * 1024 * 1024.toLong()))
    }

    override fun registerComponents(context: Context, glide: c, registry: i_2) {
        val client = OkHttpClientHolder.createOkHttpClient()
        // Throws if createOkHttpClient returns null.
        registry.replace(g_2::class.java, InputStream::class.java, com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client!!))
    }
}
