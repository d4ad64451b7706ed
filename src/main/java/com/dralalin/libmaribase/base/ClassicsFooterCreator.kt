/*
 * Supplies the default SmartRefreshLayout footer: a ClassicsFooter. MariBaseApp registers it, and
 * the layout calls it for each new instance that needs one.
 */
package com.dralalin.libmaribase.base

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val footer = ClassicsFooter(context)
        // Sets a 20f drawable size on each created footer.
        footer.setDrawableSize(20f)
        return footer
    }
}
