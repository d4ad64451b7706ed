/*
 * Configures Glide's caches and routes its URL loading through an OkHttp client. applyOptions
 * sizes the disk cache, memory cache and bitmap pool. registerComponents replaces the GlideUrl
 * loader, so image requests use the client's timeouts, retry and AuthInterceptor.
 */
package com.dralalin.libmaribase.base

import android.content.Context
import app.core.net.AuthInterceptor
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MariGlideModule : AppGlideModule() {

    object OkHttpClientHolder {
        /**
         * Builds a new client on each call; registerComponents calls it once.
         */
        fun createOkHttpClient(): OkHttpClient? {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(15, TimeUnit.SECONDS)
            builder.readTimeout(15, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            builder.addInterceptor(AuthInterceptor())
            builder.retryOnConnectionFailure(true)
            return builder.build()
        }
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 104857600 bytes equals 100 × 1024 × 1024, which is 100 MiB, stored under the
        // "glide-images" internal cache directory.
        val cacheSize100MegaBytes = 104857600
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "glide-images", cacheSize100MegaBytes.toLong()))
        // 30 × 1024 × 1024 is computed as a Long and equals 31457280 bytes (30 MiB); the bitmap
        // pool uses the same limit.
        builder.setMemoryCache(LruResourceCache(30 * 1024 * 1024.toLong()))
        builder.setBitmapPool(LruBitmapPool(30 * 1024 * 1024.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClientHolder.createOkHttpClient()
        // Replacing the loader, rather than adding one, means Glide's stock URL loader is not used
        // for GlideUrl to InputStream.
        registry.replace(GlideUrl::class.java, InputStream::class.java, com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client!!))
    }
}
