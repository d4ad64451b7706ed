/*
 * Binds gift models into rows that show price, name and icon, plus a cover and progress bar until
 * the downloader has the gift's file cached. One selected position is highlighted, and its image
 * pulses through an AnimatorSet cached in animatorSets by position. Binding the selected row and
 * setSelectedPosition both cancel and clear that map first, so only one pulse runs. Progress
 * arrives as bind payloads and is copied into the model. setRecyclerView must come before binding
 * any non-selected row and before setSelectedPosition, because both read recyclerView.
 */
package app.gift.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.libmarigift.data.model.MariGiftModel;

import app.util2.ImageLoader;
import app.res.IdRes;
import app.lib.gift.LayoutRes;
import gift.download.GiftDownloader;
import app.core.gift.listener.GiftClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName：GiftAdapter
 * Explain：礼物列表适配器
 **/
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {


    /**
     * Kept by reference, not copied; payload binds and clicks write progress into these models.
     */
    public List<MariGiftModel> gifts;
    // 当前选中的位置
    public int selectedPosition;
    public ScaleAnimation pressAnimation;
    public ScaleAnimation highlightAnimation;
    public RecyclerView recyclerView;
    /**
     * Keyed by boxed position. Each set keeps driving the view it was built for, so sets are
     * cancelled before a recycled view shows another row.
     */
    public Map<Integer, AnimatorSet> animatorSets = new HashMap<>();
    public final LayoutInflater inflater;

    // 点击事件监听
    public GiftClickListener clickListener;

    /**
     * A position that matches no index, such as -1, leaves every row unselected.
     */
    public GiftAdapter(Context context, List<MariGiftModel> gifts, int selectedPosition) {
        this.gifts = gifts;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so it can supply the layout params.
        View view = inflater.inflate(LayoutRes.mari_gitf_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only the first payload is parsed as progress:
        // notifyItemChanged(3, 40) sets row 3's bar to 40. A payload that is not an integer throws
        // NumberFormatException.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int progress = Integer.parseInt(payloads.get(0).toString());
            holder.progressBar.setProgress(progress);
            // Stored so that a later full bind restores the same progress at the cover step.
            gifts.get(position).setProgress(progress);
        }
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {

        if (position == selectedPosition) {
            holder.itemBackground.setSelected(true);
            // A recycled view may keep scale or animation from another row, so both are reset.
            holder.itemBackground.clearAnimation();
            holder.giftImage.setScaleY(1f);
            holder.giftImage.setScaleX(1f);
            holder.priceText.setSelected(true);
            holder.nameText.setSelected(true);
            // 取消所有实例
            for (AnimatorSet set : animatorSets.values()) {
                set.cancel();
            }
            animatorSets.clear();
            AnimatorSet animator = getPulseAnimator(position, holder.giftImage);
            animator.start();
        } else {
            holder.itemBackground.setSelected(false);
            holder.itemBackground.clearAnimation();
            holder.giftImage.setScaleY(1f);
            holder.giftImage.setScaleX(1f);
            holder.priceText.setSelected(false);
            holder.nameText.setSelected(false);
            // Null when the selected row is not laid out.
            GiftViewHolder selectedModelHolder = (GiftViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
            // The pulse is dropped only when the selected row is not laid out and is more than 3
            // positions away. With selection 2, binding 7 (distance 5) cancels it, while binding 4
            // keeps it.
            if (selectedModelHolder == null && Math.abs(position - selectedPosition) > 3) {
                // 选中项已不可见且距离较远时释放其动画
                AnimatorSet set = findPulseAnimator(selectedPosition);
                if (set != null) {
                    animatorSets.remove(new Integer(selectedPosition));
                    set.cancel();
                }
            }
        }
        MariGiftModel model = gifts.get(position);
        int price = model.getDiamonds();
        String name = model.getName();
        String url = model.getIcon();
        // String.valueOf avoids setText(int), which would read the price as a string resource id.
        holder.priceText.setText(String.valueOf(price));
        holder.nameText.setText(name);
        ImageLoader.INSTANCE.loadUrl(holder.giftImage.getContext(), holder.giftImage, url);
        if (clickListener != null) {
            // Attached only if clickListener was set before this bind; the position is captured at
            // bind time.
            holder.itemBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isHandle = clickListener.onGiftClick(GiftAdapter.this, view, position);
                    // On a handled click, the bar and the model both start at 5 until the next
                    // payload.
                    if (isHandle) {
                        // 点击已处理，设置初始进度
                        holder.progressBar.setProgress(5);
                        gifts.get(position).setProgress(5);
                    }
                }
            });
        }

        // 控制覆盖层显示和进度条更新
        if (GiftDownloader.Companion.getInstance().getCachedFile(model) == null) {
            // 未下载，显示覆盖层和进度条
            holder.coverView.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(model.getProgress());
        } else {
            // 已下载，隐藏覆盖层
            holder.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    // 获取或创建指定位置的缩放脉冲动画
    public final AnimatorSet getPulseAnimator(int position, View targetView) {
        if (!animatorSets.containsKey(new Integer(position))) {
            AnimatorSet pulseAnimatorSet = new AnimatorSet();
            // 创建 scaleX 动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0.7f);
            scaleXAnimator.setDuration(800); // 动画时长
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE); // 反向重复（实现往复放大缩小）
            // 创建 scaleY 动画
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0.7f);
            scaleYAnimator.setDuration(800);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // 将两个动画组合到 AnimatorSet
            pulseAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            // 设置组合动画的初始延迟
            pulseAnimatorSet.setStartDelay(300); // 延迟 300 毫秒启动动画
            animatorSets.put(new Integer(position), pulseAnimatorSet);
            return pulseAnimatorSet;
        }
        return animatorSets.get(new Integer(position));

    }

    /**
     * Returns null when nothing is cached and never creates a set.
     */
    public final AnimatorSet findPulseAnimator(int position) {
        if (animatorSets.containsKey(new Integer(position))) {
            return animatorSets.get(new Integer(position));
        }
        return null;
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemBackground;
        public ImageView giftImage;
        public ProgressBar progressBar;
        public FrameLayout coverView;
        public TextView nameText, priceText;

        /**
         * Views are looked up once per holder and reused on every bind of that holder.
         */
        public GiftViewHolder(View itemView) {
            super(itemView);
            itemBackground = itemView.findViewById(IdRes.itembgLayout);
            giftImage = itemView.findViewById(IdRes.giftImg);
            progressBar = itemView.findViewById(IdRes.pb_gift);
            coverView = itemView.findViewById(IdRes.fl_gift_item_cover);
            nameText = itemView.findViewById(IdRes.nameTv);
            priceText = itemView.findViewById(IdRes.priceTv);
        }
    }

    /**
     * Built once and shared by all rows until cancelAnimations resets it. With repeatCount 1 and
     * REVERSE, it shrinks to 0.9 about the centre and grows back, 500 ms in all.
     */
    public final ScaleAnimation getPressAnimation() {
        if (pressAnimation == null) {
            // 按下动画：缩放
            pressAnimation = new ScaleAnimation(
                    1f, 0.9f, // 宽度X方向缩放比例
                    1f, 0.9f, // 高度Y方向缩放比例
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            );
            pressAnimation.setDuration(250);
            pressAnimation.setRepeatCount(1);
            pressAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        }

        return pressAnimation;

    }

    /**
     * Pulse sets are cancelled but kept in animatorSets, so getPulseAnimator for the same position
     * returns the same set again.
     */
    public void cancelAnimations() {
        if (pressAnimation != null) {
            pressAnimation.cancel();
            pressAnimation.reset();
            pressAnimation = null;
        }
        if (highlightAnimation != null) {
            highlightAnimation.cancel();
            highlightAnimation.reset();
            highlightAnimation = null;
        }
        for (int i = 0; i < animatorSets.size(); i++) {
            for (AnimatorSet set : animatorSets.values()) {
                if (set != null) {
                    set.cancel();
                }
            }
        }
    }

    /**
     * Visible holders are restyled in place. Each position with no laid-out holder gets
     * notifyItemChanged, so the normal bind applies the new selection. Within this adapter, the
     * press animation is started only here.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // 取消所有实例
        for (AnimatorSet set : animatorSets.values()) {
            set.cancel();
        }
        // Cleared first so that the only set built in the loop is the selected one, aimed at its
        // current image.
        animatorSets.clear();
        // 更新所有可见项的动画状态
        for (int i = 0; i < gifts.size(); i++) {
            GiftViewHolder holder = (GiftViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                // 清除所有动画
                holder.giftImage.clearAnimation();
                holder.giftImage.setScaleX(1f);
                holder.giftImage.setScaleY(1f);
                if (i == selectedPosition) {
                    // 选中项：启动脉冲动画和选中背景
                    holder.itemBackground.setSelected(true);
                    holder.itemBackground.startAnimation(getPressAnimation());
                    AnimatorSet animator = getPulseAnimator(i, holder.giftImage);
                    animator.start();
                } else {
                    // 非选中项：确保动画完全停止
                    holder.itemBackground.setSelected(false);
                    holder.itemBackground.clearAnimation();
                    // 强制停止所有动画
                    AnimatorSet set = findPulseAnimator(i);
                    if (set != null) {
                        animatorSets.remove(new Integer(i));
                        set.cancel();
                        holder.giftImage.setScaleX(1f);
                        holder.giftImage.setScaleY(1f);
                    }
                }
            } else {
                // 如果ViewHolder不存在，则通知适配器刷新
                notifyItemChanged(i);
            }
        }
    }

    public void setClickListener(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
