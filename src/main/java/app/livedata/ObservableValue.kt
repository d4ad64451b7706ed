package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A value that screens observe.
 */
open class ObservableValue<T> : MutableLiveData<T>()
