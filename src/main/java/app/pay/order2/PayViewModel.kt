/*
 * Checkout view model variant exposing a lazily created Long LiveData.
 */
package app.pay.order2

import androidx.lifecycle.MutableLiveData

class PayViewModel : CheckoutViewModel() {

    val liveValue : MutableLiveData<Long> by lazy {
        MutableLiveData()
    }
}
