package f.n.c.m

import androidx.recyclerview.widget.AsyncListDiffer

class DiffListWrapper<T : Any>(var mDiffer: AsyncListDiffer<T>) {
    fun getItems(): MutableList<T> {
        return mDiffer.currentList
    }

    fun clear(commitCallback:Runnable?=null) {
        mDiffer.submitList(null, commitCallback)
    }

    /**
     * Passes null before submitting; only the second call receives commitCallback.
     */
    fun setData(newItems: List<T>,commitCallback:Runnable?=null) {
        clear()
        submitList(newItems,commitCallback)
    }

    fun submitList(newItems: List<T>,commitCallback:Runnable?=null) {
        mDiffer.submitList(newItems,commitCallback)
    }

    /**
     * Builds a new list from a() instead of changing that list.
     */
    fun addItem(newItems: T, commitCallback : Runnable?) {

        val arrayList = ArrayList<T>()
        arrayList.addAll(mDiffer.currentList)
        arrayList.add(newItems)
        mDiffer.submitList(arrayList,commitCallback)
    }

    fun prependItems(newItems: List<T>) {
        val arrayList = ArrayList<T>()
        arrayList.addAll(getItems())
        arrayList.addAll(0,newItems)
        // Goes through d, not e, and takes no commit callback.
        mDiffer.submitList(arrayList)
    }
}
