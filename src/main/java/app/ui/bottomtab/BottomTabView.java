/*
 * Draws one bottom-navigation tab as a vertical, centred LinearLayout whose content comes from a
 * layout inflated into it. inflateLayout looks up the icon, title, badge and container views by
 * id; setTabItem then binds a TabItemData and shows the unselected state, and setSelected swaps
 * icon and title colour and may run a scale animation. The update methods return early while a
 * view or tabItem is null, so calling them before inflateLayout or setTabItem does nothing.
 */
package app.ui.bottomtab;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mari.policy.IdRes;

public class BottomTabView extends LinearLayout {

    //tab
    public TabItemData tabItem;

    public ViewGroup containerView;

    public ImageView iconView;

    public TextView titleView;

    public TextView badgeView;


    //颜色
    public int selectedColor;

    public int unselectedColor;


    public int layoutRes;

    /**
     * 是否启用缩放
     */
    public boolean scaleEnabled;

    /**
     * 缩放因子
     */
    public float scaleFactor;


    public ValueAnimator scaleAnimator;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public final void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only refreshes the badge; title and icon are left as they are.
     */
    public void refreshAll(){
        refreshBadge();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshBadge() {
        if (badgeView == null || tabItem == null) {
            return;
        }

        // Counts 1 to 98 are shown as the number, while 99 and above show "99+", e.g. 98 gives
        // "98" and 99 gives "99+". Zero or negative counts hide the badge with INVISIBLE, which
        // keeps its space in the layout.
        int badgeCount = tabItem.getBadgeCount();
        if (badgeCount > 0) {
            if (badgeCount < 99) {
                badgeView.setText(String.valueOf(badgeCount));
            } else {
                badgeView.setText("99+");
            }
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(INVISIBLE);
        }
    }





    public final void updateIcon(boolean selected) {
        if (iconView == null || tabItem == null) {
            return;
        }

        if (selected) {
            iconView.setImageResource(tabItem.getSelectedIconRes());
        } else {
            iconView.setImageResource(tabItem.getUnselectedIconRes());
        }

    }

    public final void updateTitle(boolean selected) {
        if (titleView == null || tabItem == null) {
            return;
        }
        String title = tabItem.getTitle();

        // A null or empty title hides the view with GONE so it takes no space, and no colour is
        // applied.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            return;
        }

        titleView.setText(title);
        if (selected) {
            titleView.setTextColor(selectedColor);
        } else {
            titleView.setTextColor(unselectedColor);
        }
    }

    /**
     * 缩放动画
     */
    public final void animateScale(float from, float to) {
        // A new animator is created per call and stored in scaleAnimator; its value is written to
        // both X and Y scale over 200 ms.
        scaleAnimator = ValueAnimator.ofFloat(from, to);
        scaleAnimator.setDuration(200);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        scaleAnimator.start();
    }


    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setTabItem(TabItemData tabItem) {
        this.tabItem = tabItem;
        refreshBadgeAndIcon();
    }

    /**
     * Draws the unselected state whatever the view's current selection is.
     */
    public void refreshBadgeAndIcon(){
        updateTitle(false);
        updateIcon(false);
        refreshBadge();
    }


    /**
     * A zero resource means keep the current background; any other value needs inflateLayout to
     * have run, since containerView is only assigned there.
     */
    public void setContainerBackground(int containerBg) {
        if (containerBg != 0) {
            containerView.setBackgroundResource(containerBg);
        }
    }


    public void inflateLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        LayoutInflater.from(getContext()).inflate(this.layoutRes, this, true);
        iconView = findViewById(IdRes.bnb_item_icon);
        titleView = findViewById(IdRes.mari_bnb_item_text);
        badgeView = findViewById(IdRes.bnb_item_badge);
        containerView = findViewById(IdRes.mari_bnb_item_layout);
    }


    public void setScaleFactor(float scaleFactor) {
        // Stored as its absolute value, so -1.3 becomes 1.3.
        this.scaleFactor = Math.abs(scaleFactor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the latest scale animation so it does not keep writing scale to a detached view.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTitle(selected);
        updateIcon(selected);
        // The enlarged size is scaleFactor if above 1.1, else 1.1: scaleFactor 1.3 animates 1.0 to
        // 1.3 on select and back on deselect, while the default 0 or a value like 1.05 uses 1.1.
        if(scaleEnabled){
            if(selected){
                animateScale(1.0f, scaleFactor > 1.1f ? scaleFactor : 1.1f);
            }else{
                animateScale(scaleFactor > 1.1f ? scaleFactor : 1.1f, 1.0f);
            }
        }
    }
}
