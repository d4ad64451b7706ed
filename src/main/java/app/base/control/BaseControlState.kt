package app.base.control

import androidx.databinding.BaseObservable

/**
 * Screen state that a data-bound layout observes; a change is told by the field's BR id.
 */
open class BaseControlState : BaseObservable() {

    fun notifyFieldChanged(fieldId: Int) = notifyPropertyChanged(fieldId)
}
