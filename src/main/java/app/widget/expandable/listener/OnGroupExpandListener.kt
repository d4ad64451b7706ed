/*
 * Told by ExpandableAdapter after a group is opened or closed.
 */
package app.widget.expandable.listener

import app.widget.expandable.model.ExpandableGroup

interface OnGroupExpandListener {
    fun onGroupExpanded(group: ExpandableGroup<*>?)
    fun onGroupCollapsed(group: ExpandableGroup<*>?)
}
