package app.widget.expandable.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an expandable list: a group header or one of its children.
 */
open class ExpandableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
