/*
 * Callback that reports how many items are selected and whether all are.
 */
package app.listener;

/**
 * ClassName：SelectionListener
 * Explain：选择监听
 **/
public interface SelectionListener {
    void onItemSelectionChanged(int selectCount, boolean isAll);
}
