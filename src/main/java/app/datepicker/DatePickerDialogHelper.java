/*
 * Wraps an AlertDialog around a DatePicker layout inflated through data binding and reports the
 * chosen date via DateSelectListener buttons. The constructor sets the order of steps. initDate
 * settles year, month and day first. initView then inflates the binding, sizes and dims the
 * window, and calls initDatePicker, which seeds the picker from those fields and writes each
 * change back into them. The button handlers read the same fields, add 1 to the 0-based month and
 * dismiss the dialog.
 */
package app.datepicker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import androidx.databinding.DataBindingUtil;

import mine.databinding.MineLayouts;
import app.mine.databinding.CustomDatePickerDialogBinding;

import java.util.Calendar;

public class DatePickerDialogHelper {
  public final Context context;
  public final AlertDialog dialog;
  public CustomDatePickerDialogBinding binding;
  public DatePicker datePicker;
  public View root;
  /**
   * month is 0-based, as in Calendar.MONTH; after initDatePicker the picker's change listener
   * keeps all three fields current.
   */
  public int year, month, day;

  /**
   * The month arrives 1-based because both button handlers pass month + 1.
   */
  public interface DateSelectListener {
    void onDateSelected(View v, int year, int month, int dayOfMonth);
  }

  public DatePickerDialogHelper(Context context, int year, int month, int day) {
    this.context = context;
    dialog = new AlertDialog.Builder(context).create();
    initDate(year, month, day);
    initView();
  }

  public final void initDate(int year, int month, int day) {
    // Only year and day are tested for 0, because month 0 is a valid month. A zero year or day
    // replaces all three values with the current date from the default Calendar.
    if (year == 0 || day == 0) {
      Calendar c = Calendar.getInstance();
      this.year = c.get(Calendar.YEAR);
      this.month = c.get(Calendar.MONTH);
      this.day = c.get(Calendar.DAY_OF_MONTH);
    } else {
      this.year = year;
      this.month = month;
      this.day = day;
    }
  }

  public final void initDatePicker() {
    datePicker = binding.datePicker;
    // Without this listener, the buttons would report the starting values whatever the user
    // picked.
    datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
      @Override
      public void onDateChanged(DatePicker view, int year, int month, int day) {
        DatePickerDialogHelper.this.year = year;
        DatePickerDialogHelper.this.month = month;
        DatePickerDialogHelper.this.day = day;
      }
    });
  }

  public final void initView() {
    // binding and root must exist before the calls below, which read them.
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), MineLayouts.mari_custom_datepicker_dialog_ant, null, false);
    root = binding.getRoot();
    dialog.setView(root);
    // A width and height of 0 select the defaults: 0.76 of the screen width and a content-wrapping
    // height.
    setDialogSize(0, 0);
    setDimAmount(0.15f);
    initDatePicker();
  }

  public void show() {
    if (null != dialog && !dialog.isShowing()) dialog.show();
  }

  public void setCancelable(boolean cancelable) {
    dialog.setCancelable(cancelable);
  }

  /**
   * 设置 dialog 背景遮罩的暗度
   *
   * @param dimAmount 取值范围0~1, 超出范围时取边界值
   */
  public void setDimAmount(final float dimAmount) {
    Window window = dialog.getWindow();
    if (null != window) {
      float amount = dimAmount;
      // Clamps to 0..1, so -0.5 becomes 0 and 1.3 becomes 1; with no window, nothing is set.
      if (dimAmount < 0) amount = 0;
      else if (dimAmount > 1) amount = 1;
      window.setDimAmount(amount);
    }
  }

  public void dismiss() {
    if (null != dialog && dialog.isShowing()) dialog.dismiss();
  }

  /**
   * 宽高 <= 0 时使用默认值: 宽为屏幕宽度的 0.76, 高自适应
   */
  public void setDialogSize(final int width, final int height) {
    final Window window = dialog.getWindow();
    if (null != window) {
      WindowManager windowManager = window.getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      final int screenWidth = metrics.widthPixels;

      // Any non-zero height, negative included, stretches contentLayout to MATCH_PARENT and
      // centres it. The window, however, gets WRAP_CONTENT for any height <= 0.
      if (height != 0) {
        LinearLayout contentLayout = binding.contentLayout;
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(lp);
        contentLayout.setGravity(Gravity.CENTER);
      }

      // The size is reapplied on every layout change of root, using the width captured above. Each
      // call adds another listener and none is removed. Example: a screen width of 1080 and width
      // 0 give (int) (1080 * 0.76) = 820.
      root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          int w = width > 0 ? width : (int) (screenWidth * 0.76);
          int h = height > 0 ? height : (ViewGroup.LayoutParams.WRAP_CONTENT);
          window.setLayout(w, h);
          window.setGravity(Gravity.CENTER);
        }
      });
    }
  }

  public void setPositiveButton(String text, final DateSelectListener listener) {
    binding.setPositiveVisible(true);
    binding.positiveButton.setText(text);
    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null listener only dismisses. Picker month 11 is reported as 12.
        if (listener != null) listener.onDateSelected(v, year, month + 1, day);
        dismiss();
      }
    });
  }

  public void setNegativeButton(String text, final DateSelectListener listener) {
    binding.setNegativeVisible(true);
    binding.negativeButton.setText(text);
    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the same current selection as the positive button before dismissing.
        if (listener != null) listener.onDateSelected(v, year, month + 1, day);
        dismiss();
      }
    });
  }

}
