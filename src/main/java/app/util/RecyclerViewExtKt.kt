/*
 * Checks whether the last adapter item is fully visible, which callers can use to detect that the
 * list has scrolled to the end. The last item's index is compared with the layout manager's last
 * completely visible position. GridLayoutManager extends LinearLayoutManager, so grids are caught
 * by the first branch. For staggered grids, a match in any span counts.
 */
package app.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal fun RecyclerView.isBottom(): Boolean {
  val layoutManager: RecyclerView.LayoutManager? = layoutManager

  // With zero items this is -1, which equals the NO_POSITION that the find method reports, so an
  // empty list counts as being at the bottom.
  val totalItemCount = layoutManager?.itemCount?.minus(1) ?: 0

  return when (layoutManager) {
    is LinearLayoutManager -> {
      val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
      totalItemCount == lastVisibleItem
    }
    is GridLayoutManager -> {
      val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
      totalItemCount == lastVisibleItem
    }
    is StaggeredGridLayoutManager -> {
      val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPositions(null)
      lastVisibleItem.contains(totalItemCount)
    }
    else -> false
  }
}
