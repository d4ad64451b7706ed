/*
 * Holds lazily created LiveData channels that BaseFragment observes for toasts, loading state and
 * finishing the screen. All of them use ObservableValue except boolLiveData, which is a plain
 * MutableLiveData.
 */
package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.ObservableValue

abstract class BaseViewModel : ViewModel() {

    val stringEvent: MutableLiveData<String> by lazy { ObservableValue<String>() }

    val intLiveData: MutableLiveData<Int> by lazy {
        ObservableValue<Int>()
    }

    val boolLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val boolEvent: MutableLiveData<Boolean> by lazy {
        ObservableValue<Boolean>()
    }

    val intEvent: MutableLiveData<Int> by lazy {
        ObservableValue<Int>()
    }

    fun bindLifecycle(lifecycle: LifecycleOwner) {

    }
}
