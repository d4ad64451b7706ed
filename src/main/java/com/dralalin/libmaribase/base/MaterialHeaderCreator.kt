package com.dralalin.libmaribase.base

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import f.q.a.b.d.a.d_2
import f.q.a.b.d.a.f_2
import f.q.a.b.d.d.c

object MaterialHeaderCreator : c {
    /**
     * A new header is built per call. The layout argument is not used.
     */
    override fun a(context: Context, layout: f_2): d_2 {
        return MaterialHeader(context)
    }
}
