/*
 * Maps flat row positions onto groups and their children from a per-group expanded flag, and turns
 * each group's header tap into an expand or collapse. Positions are recomputed by walking the
 * groups on every call to getItemCount, getItemViewType and onBindViewHolder. Subclasses create
 * and bind the two holder kinds. Each expand or collapse rebinds the whole list and then tells the
 * optional OnGroupExpandListener.
 */
package app.widget.expandable

import android.view.ViewGroup
import adapter.holder.SelectableViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.widget.expandable.holder.ExpandableViewHolder
import app.widget.expandable.listener.OnGroupExpandListener
import app.widget.expandable.model.ExpandableGroup

/**
 * A list of groups, each a header row followed, while it is expanded, by its items. Tapping a
 * header expands or collapses its group.
 */
abstract class ExpandableAdapter<GVH : ExpandableViewHolder, CVH : ExpandableViewHolder>(
    private val groups: List<ExpandableGroup<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One flag per group, by index in groups; every group starts collapsed.
     */
    private val expanded = BooleanArray(groups.size)
    private var expandListener: OnGroupExpandListener? = null

    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH
    abstract fun onBindGroupViewHolder(groupViewHolder: GVH?, groupIndex: Int, expandable: ExpandableGroup<*>?)
    abstract fun onBindChildViewHolder(childViewHolder: CVH?, groupIndex: Int, expandable: ExpandableGroup<*>?, childIndex: Int)

    fun setOnGroupExpandListener(listener: OnGroupExpandListener) {
        expandListener = listener
    }

    /**
     * A group not in the list (indexOf gives -1) counts as collapsed.
     */
    fun isExpanded(group: ExpandableGroup<*>?) = groups.indexOf(group).let { it >= 0 && expanded[it] }

    fun expandGroup(groupIndex: Int) {
        expanded[groupIndex] = true
        // Every row after this group moves, so the whole list is rebound.
        notifyDataSetChanged()
        expandListener?.onGroupExpanded(groups[groupIndex])
    }

    fun collapseGroup(group: ExpandableGroup<*>?) {
        val index = groups.indexOf(group)
        if (index < 0) return
        expanded[index] = false
        notifyDataSetChanged()
        expandListener?.onGroupCollapsed(group)
    }

    /** The group and child (-1 for the header) at a row. */
    private fun locate(position: Int): Pair<Int, Int> {
        // Example: group 0 expanded with 2 items, group 1 collapsed: row 0 gives (0,-1), rows 1
        // and 2 give (0,0) and (0,1), row 3 gives (1,-1), and row 4 throws.
        var row = position
        groups.forEachIndexed { index, group ->
            if (row == 0) return index to -1
            row--
            if (expanded[index]) {
                if (row < group.itemCount) return index to row
                row -= group.itemCount
            }
        }
        throw IndexOutOfBoundsException("row $position")
    }

    /**
     * For the example above: (1+2) + 1 = 4 rows.
     */
    override fun getItemCount() = groups.indices.sumOf { 1 + if (expanded[it]) groups[it].itemCount else 0 }

    override fun getItemViewType(position: Int) = if (locate(position).second < 0) GROUP else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP) onCreateGroupViewHolder(parent, viewType) else onCreateChildViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, childIndex) = locate(position)
        val group = groups[groupIndex]
        if (childIndex >= 0) {
            onBindChildViewHolder(holder as CVH, groupIndex, group, childIndex)
            return
        }
        onBindGroupViewHolder(holder as GVH, groupIndex, group)
        (holder as? SelectableViewHolder)?.let { if (expanded[groupIndex]) it.select() else it.deselect() }
        // The click reads the flag when it happens, so the same listener toggles both ways.
        holder.itemView.setOnClickListener {
            if (expanded[groupIndex]) collapseGroup(group) else expandGroup(groupIndex)
        }
    }

    companion object {
        const val GROUP = 2
        const val CHILD = 1
    }
}
