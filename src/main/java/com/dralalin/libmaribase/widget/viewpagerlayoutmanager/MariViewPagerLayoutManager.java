/*
 * Lays out RecyclerView children as full pages and reports which page the user lands on. A
 * PagerSnapHelper attached in onAttachedToWindow snaps each scroll to one child. When scrolling
 * goes idle, the snapped child's adapter position is passed to pageListener together with whether
 * it is the last item. snapHelper and childAttachListener are public and must be assigned before
 * the manager is attached to a RecyclerView, because onAttachedToWindow uses both of them
 * directly.
 */
package com.dralalin.libmaribase.widget.viewpagerlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.SelectionListener;

import androidx.recyclerview.widget.PagerSnapHelper;

public class MariViewPagerLayoutManager extends LinearLayoutManager {

    public PagerSnapHelper snapHelper;
    public RecyclerView recyclerView;
    public SelectionListener pageListener;
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    /**
     * Passes a null Context to LinearLayoutManager, so the manager starts with the superclass
     * defaults of vertical orientation and no reversed layout unless a caller changes them.
     */
    protected MariViewPagerLayoutManager() {
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the same listener that onAttachedToWindow added, so repeated attach and detach
        // cycles don't stack copies of it on the view.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    // Reports the snapped page once scrolling has settled on a single child.
    @Override
    public void onScrollStateChanged(int state) {
        View snapView;
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    getPosition(snapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    getPosition(snapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }
                int position = getPosition(snapView);
                // Reports only when exactly one child is laid out, meaning the page has fully
                // settled with no neighbour partly visible. The boolean is true only for the last
                // item: with 5 items, position 4 gives true and position 3 gives false.
                if (pageListener != null && getChildCount() == 1) {
                    this.pageListener.onItemSelectionChanged(position,
                            !(position != getItemCount() - 1));
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

}
