/*
 * Holds the do-not-disturb and sound switches as observable state for data binding, where each
 * setter stores the new value and then notifies its own BR id.
 */
package app.introduction.viewmodel

import androidx.databinding.BaseObservable
import app.base.BaseViewModel
import mine.databinding.BR

class DndViewModel : BaseViewModel() {
    inner class DndState : BaseObservable() {

        var dndEnabled = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.dndEnabled)
            }

        var soundEnabled = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.soundEnabled)
            }
    }

    /**
     * Built lazily on first access, so each view model has one DndState.
     */
    val dndState by lazy { DndState() }

}
