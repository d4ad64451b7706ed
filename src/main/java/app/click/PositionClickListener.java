/*
 * Forwards a view click to a shared ItemClickCallback along with the position set when the
 * listener was built, so one callback can serve many item views.
 */
package app.click;

import android.view.View;

/**
 * 按位置回调的点击监听
 */
public final class PositionClickListener implements View.OnClickListener {
  public final int position;
  public final ItemClickCallback onItemClickListener;

  public PositionClickListener(ItemClickCallback onItemClickListener, int position) {
    this.onItemClickListener = onItemClickListener;
    this.position = position;
  }

  @Override public void onClick(View view) {
    // A null callback throws NullPointerException here, at click time.
    onItemClickListener.onItemClick(position, view);
  }


  /**
   * item点击接口回调
   */
  public interface ItemClickCallback {
    /**
     * item点击触发回调
     *
     * @param position        点击的item位置
     * @param v               点击的item视图
     */
    void onItemClick(int position, View v);
  }
}
