package com.dralalin.libmaribase.base

import android.content.Context
import app.core.net.AuthInterceptor
import f.c.a.c
import f.c.a.d_2
import f.c.a.i_2
import f.c.a.p.o.a0.k_2
import f.c.a.p.o.b0.f_2
import f.c.a.p.o.b0.h_2
import f.c.a.p.p.g_2
import f.c.a.r.a
import k.c0
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MariGlideModule : a() {

    object OkHttpClientHolder {
        fun createOkHttpClient(): c0? {
            val builder = c0.a()
            builder.e(15, TimeUnit.SECONDS)
            builder.Q(15, TimeUnit.SECONDS)
            builder.U(15, TimeUnit.SECONDS)
            builder.a(AuthInterceptor())
            builder.R(true)
            return builder.c()
        }
    }

    override fun a(context: Context, builder: d_2) {
        // 100 * 1024 * 1024 = 104857600.
        val cacheSize100MegaBytes = 104857600
        builder.c(f_2(context, "glide-images", cacheSize100MegaBytes.toLong()))
        // 30 * 1024 * 1024 = 31457280. Because of toLong() on the last factor, the product is
        // Long.
        builder.d(h_2(30 * 1024 * 1024.toLong()))
        builder.b(k_2(30 * 1024 * 1024.toLong()))
    }

    override fun b(context: Context, glide: c, registry: i_2) {
        val client = OkHttpClientHolder.createOkHttpClient()
        // Throws if createOkHttpClient returns null.
        registry.u(g_2::class.java, InputStream::class.java, f.c.a.o.a.c.a(client!!))
    }
}
