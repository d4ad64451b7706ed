/*
 * Detects the soft keyboard opening and closing by comparing the decor view's visible frame height
 * on every global layout. A change larger than 200 px counts as opening when the height shrinks
 * and as closing when it grows, and it is reported to one listener. attach builds a watcher and
 * sets that listener in one step.
 */
package app.emotion.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftInputHeightWatcher {

  /**键盘高度监听**/
  public interface KeyboardHeightListener {
    void onKeyboardShown(int height);
    void onKeyboardHidden(int defaultHeight);
  }


  // 最近一次可视页面高度
  public int lastVisibleHeight;

  public View decorView;

  public KeyboardHeightListener listener;

  public SoftInputHeightWatcher(Activity activity) {
    // 获取activity的根视图
    this.decorView = activity.getWindow().getDecorView();
    // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The first layout records a baseline height and reports nothing.
        Rect r = new Rect();
        // 获取当前界面可视部分
        decorView.getWindowVisibleDisplayFrame(r);
        // 当前界面可视页面高度
        int currentVisibleHeight = r.height();

        // 如果是第一次，给lastVisibleHeight赋值
        if (lastVisibleHeight == 0) {
          lastVisibleHeight = currentVisibleHeight;
          return;
        }

        // 可视区域高度没有发生变化
        if (lastVisibleHeight == currentVisibleHeight) {
          return;
        }

        // 如果最近一次可视高度大于当前可视高度，说明软键盘弹出
        if (lastVisibleHeight - currentVisibleHeight > 200) {
          if (listener != null) {
            // The shown height is the amount of shrinking, for example 2200 to 1400 reports 800.
            listener.onKeyboardShown(lastVisibleHeight - currentVisibleHeight);
          }
          lastVisibleHeight = currentVisibleHeight;
        }
        // 如果当前可视高度大于最近一次可视高度，说明软键盘关闭
        else if (currentVisibleHeight - lastVisibleHeight > 200) {
          if (listener != null) {
            // The hidden callback gets the amount of growth, for example 1400 to 2200 reports 800.
            listener.onKeyboardHidden(currentVisibleHeight - lastVisibleHeight);
          }
          lastVisibleHeight = currentVisibleHeight;
        }
      }
    });
  }

  public static void attach(Activity activity, KeyboardHeightListener listener) {
    // The layout listener is already registered in the constructor, and the listener field is set
    // right after it.
    SoftInputHeightWatcher sl= new SoftInputHeightWatcher(activity);
    sl.setListener(listener);
  }

  public void setListener(KeyboardHeightListener listener) {
    this.listener = listener;
  }
}
