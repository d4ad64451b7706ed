package app.photo.viewer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A page of the photo viewer: sets its views up once they exist. */
abstract class BaseImageFragment : Fragment() {

    abstract fun setupViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
