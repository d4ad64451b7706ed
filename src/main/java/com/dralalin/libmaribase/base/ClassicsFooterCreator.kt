package com.dralalin.libmaribase.base

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import f.q.a.b.d.a.c
import f.q.a.b.d.a.f_2
import f.q.a.b.d.d.b

object ClassicsFooterCreator : b {
    /**
     * A new footer is built per call, so layouts never share one.
     */
    override fun a(context: Context, layout: f_2): c {
        val footer = ClassicsFooter(context)
        footer.t(20f)
        return footer
    }
}
