/*
 * Wraps an AsyncListDiffer and tracks the list most recently submitted but not yet committed.
 * addItem and prependItems build on that pending list when there is one, so several quick edits
 * made before a diff finishes all end up in the result.
 */
package f.n.c.m

import androidx.recyclerview.widget.AsyncListDiffer

class DiffListWrapper<T : Any>(var mDiffer: AsyncListDiffer<T>) {
    /** The list last handed to the differ until it is shown (the differ diffs in the background). */
    private var pending: List<T>? = null

    private fun submit(list: List<T>, commitCallback: Runnable?) {
        pending = list
        mDiffer.submitList(list) {
            // The identity check stops an older commit from clearing the pending list of a newer
            // submission.
            if (pending === list) pending = null
            commitCallback?.run()
        }
    }

    fun getItems(): MutableList<T> {
        return mDiffer.currentList
    }

    fun clear(commitCallback:Runnable?=null) {
        // Dropped so that later edits start from the emptied list rather than from a list the
        // clear replaced.
        pending = null
        mDiffer.submitList(null, commitCallback)
    }

    fun setData(newItems: List<T>,commitCallback:Runnable?=null) {
        clear()
        submitList(newItems,commitCallback)
    }

    fun submitList(newItems: List<T>,commitCallback:Runnable?=null) {
        submit(newItems, commitCallback)
    }

    fun addItem(newItems: T, commitCallback : Runnable?) {

        val arrayList = ArrayList<T>()
        arrayList.addAll(pending ?: mDiffer.currentList)
        arrayList.add(newItems)
        submit(arrayList, commitCallback)
    }

    fun prependItems(newItems: List<T>) {
        val arrayList = ArrayList<T>()
        arrayList.addAll(pending ?: getItems())
        // newItems go in front, in their own order. For [c] with [a, b] prepended, the result is
        // [a, b, c].
        arrayList.addAll(0,newItems)
        submit(arrayList, null)
    }
}
