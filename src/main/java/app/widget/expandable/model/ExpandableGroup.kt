package app.widget.expandable.model

/**
 * A titled group of items that an expandable list shows as a header row and, when open, its items.
 */
open class ExpandableGroup<T>(val title: String?, val items: List<T>?) {

    val itemCount: Int
        get() = items?.size ?: 0
}
