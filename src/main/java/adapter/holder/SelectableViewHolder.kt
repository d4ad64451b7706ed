package adapter.holder

import android.view.View
import app.widget.expandable.holder.ExpandableViewHolder

/**
 * A group header that shows whether its group is open: selected while expanded.
 */
open class SelectableViewHolder(itemView: View) : ExpandableViewHolder(itemView) {

    open fun select() {}

    open fun deselect() {}
}
