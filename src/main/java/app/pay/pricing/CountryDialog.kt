/*
 * Builds a dialog from a country-list layout and fills its RecyclerView with an adapter supplied
 * by the caller, laid out as a vertical list. The caller owns the adapter and its data; this code
 * only attaches it.
 */
package app.pay.pricing

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.n.c.m.BaseBindingListAdapter
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutIds
import app.dialog.CommonDialog
import ui.touch.ViewFilter

object CountryDialog {
    fun createCountryDialog(
        context: Context,
        mAdapter: RecyclerView.Adapter<BaseBindingListAdapter.BindingHolder>
    ): Dialog? {
        val builder = CommonDialog.LayoutBuilder(context)
            .setLayoutRes(LayoutIds.mari_dialog_list_country)
            .setClickListener(IdRes.tv_dialog_cancel, CancelClickHandler())
        val dialog = builder.create()
        // The safe calls skip the wiring when the layout has no view with this id, and the dialog
        // is still returned.
        val recycleView = dialog.findView2<RecyclerView>(IdRes.recycleView)
        recycleView?.adapter = mAdapter
        recycleView?.layoutManager = LinearLayoutManager(context)
        return dialog
    }

    private class CancelClickHandler : ViewFilter {
        override fun accept(view: View): Boolean {
            return true
        }
    }
}
