/*
 * Exposes pay-status state to the view. retryAction marks a retry by setting retryState to 1, and
 * the binding object forwards loading changes to data binding. Both holders are created lazily
 * when first accessed.
 */
package app.pay.order2

import app.base.control.BaseControlState
import app.databinding.BR
import app.db.store.UserInfoStore
import app.livedata.ObservableValue

class PayStatusViewModel : VipViewModel() {

    private val statusLazy = lazy { PayStatusLiveData() }

    private val bindingLazy = lazy { PayStatusBinding() }

    val status: PayStatusLiveData
        get() = statusLazy.value

    val bindings: PayStatusBinding
        get() = bindingLazy.value

    val retryAction: () -> Unit

    init {
        // 创建后未被调用的回调
        {
            status.loadingState.value = 1
        }
        retryAction = {
            status.retryState.value = 1
        }
    }

    class PayStatusBinding : BaseControlState() {

        init {
            UserInfoStore.instance
        }

        fun loadingChangedAction(loading: Boolean) {
            // Raises a change for the loading binding property, so bound views read it again.
            notifyPropertyChanged(BR.loading)
        }
    }

    class PayStatusLiveData {

        val loadingState: ObservableValue<Int> by lazy {
            ObservableValue<Int>()
        }

        val retryState: ObservableValue<Int> by lazy {
            ObservableValue<Int>()
        }
    }
}
