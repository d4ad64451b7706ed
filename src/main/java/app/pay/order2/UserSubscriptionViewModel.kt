/*
 * Extends VipViewModel with bindable user subscription state and two actions. Refreshing delegates
 * to the inherited paymentActions.onClose, and confirming posts IntHolder(0) on a LiveEventBus
 * channel and sets counter to 1.
 */
package app.pay.order2

import androidx.databinding.BaseObservable
import app.db.store.UserInfoStore
import app.livedata.ObservableValue
import app.databinding.BR
import app.util2.DisplayHelper
import app.util2.IntHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariUserInfo

class UserSubscriptionViewModel : VipViewModel() {

    inner class UserState : BaseObservable() {
        /**
         * Starts from UserInfoStore.currentUser without running the setter, so expireText is
         * notified only on later assignments.
         */
        var userInfo: MariUserInfo? = UserInfoStore.currentUser
            set(value) {
                field = value
                val subsInfo = value?.subsInfo
                // Only a non-null, valid subsInfo that has an endDate formats that date and
                // triggers the expireText notification.
                if (subsInfo != null && subsInfo.isValid()) {
                    field?.subsInfo?.endDate?.let { DisplayHelper.formatDate(it) }?.let { updateExpireText(it) }
                }
                notifyPropertyChanged(BR.userInfo)
            }

        fun updateExpireText(value: String) {
            notifyPropertyChanged(BR.expireText)
        }
    }

    inner class RefreshActions {
        val onRefresh: () -> Unit = {
            paymentActions.onClose.invoke()
        }
        val onConfirm: () -> Unit = {
            val liveEventBus = LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java)
            liveEventBus.post(IntHolder(0))
            counter.value = 1
        }
    }

    val userState by lazy { UserState() }
    val actions by lazy { RefreshActions() }
    val counter by lazy { ObservableValue<Int>() }
}
