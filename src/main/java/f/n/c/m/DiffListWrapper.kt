package f.n.c.m

import e.v.e.d_2

class DiffListWrapper<T : Any>(var mDiffer: d_2<T>) {
    fun getItems(): MutableList<T> {
        return mDiffer.a()
    }

    fun clear(commitCallback:Runnable?=null) {
        mDiffer.e(null, commitCallback)
    }

    /**
     * Passes null before submitting; only the second call receives commitCallback.
     */
    fun setData(newItems: List<T>,commitCallback:Runnable?=null) {
        clear()
        submitList(newItems,commitCallback)
    }

    fun submitList(newItems: List<T>,commitCallback:Runnable?=null) {
        mDiffer.e(newItems,commitCallback)
    }

    /**
     * Builds a new list from a() instead of changing that list.
     */
    fun addItem(newItems: T, commitCallback : Runnable?) {

        val arrayList = ArrayList<T>()
        arrayList.addAll(mDiffer.a())
        arrayList.add(newItems)
        mDiffer.e(arrayList,commitCallback)
    }

    fun prependItems(newItems: List<T>) {
        val arrayList = ArrayList<T>()
        arrayList.addAll(getItems())
        arrayList.addAll(0,newItems)
        // Goes through d, not e, and takes no commit callback.
        mDiffer.d(arrayList)
    }
}
