/*
 * Carries the view model and extra binding variables, keyed by variable id, which BaseFragment
 * sets on its binding in onCreateView.
 */
package app.base

import android.util.SparseArray

class BindingConfig<VM : BaseViewModel?>
/**
 * @param viewModel 必须尽可能的绑定viewModel，且跟variableId保持一致
 */
    (private var viewModel: VM?) {
    //SparseArray 比 HashMap 更省内存，在某些条件下性能更好，主要是因为它避免了对key 的自动装箱（int 转为Integer 类型），
    //它内部则是通过两个数组来进行数据存储的，一个存储key，另外一个存储value，为了优化性能，它内部对数据还采取了压缩的方式来表示稀疏数组的数据，
    //从而节约内存空间
    private val values : SparseArray<Any?>? = SparseArray<Any?>()

    fun put(key: Int, value: Any?): BindingConfig<VM> {
        // A key is written only if it is absent or holds null, so the first non-null value for an
        // id wins; returns this for chaining.
        if (values!![key] == null) {
            values.put(key, value)
        }
        return this
    }

    fun getValues(): SparseArray<Any?>? {
        return values
    }

    fun getViewModel(): VM? {
        return viewModel
    }

}
