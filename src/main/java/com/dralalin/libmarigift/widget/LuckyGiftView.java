/*
 * Shows a lucky-gift award: a multiplier drawn as a row of digit images, the awarded diamond
 * count, an inflated animation on the lucky panel, and a burst of diamond views flying along
 * random curved paths toward an end marker. init inflates the layout, looks up the child views and
 * pre-creates a pool of thirty hidden diamond views inside the base container. showResult then
 * drives showMultiple, starts the panel animator and launches one flight per pooled diamond. When
 * the last diamond's flight ends, clearAndDismiss empties the pool and notifies the listener
 * registered through setOnDismissListener.
 */
package com.dralalin.libmarigift.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralalin.libmaribase.data.model.MariLuckyGiftResult;

import app.util2.DensityUtils;
import app.util2.ImageLoader;
import app.util2.QuadraticBezierEvaluator;
import app.res.AnimRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.common.gift.LayoutRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyGiftView extends RelativeLayout {
    public Context context;
    public RelativeLayout baseView;
    public RelativeLayout luckyView;
    public LinearLayout numberLayout;
    public TextView diamondsText, endView;
    /**
     * Pool filled by init and attached to baseView; showResult animates one flight per entry and
     * uses the last index as the signal to dismiss.
     */
    public List<View> diamondViews = new ArrayList<>(30);

    public LuckyGiftView(Context context) {
        super(context);
        init(context);
    }

    public LuckyGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Rebuilds numberLayout from scratch as a DrawableRes.x image, one digit image per character,
     * then DrawableRes.number_bei; for example "12" gives x, number_1, number_2, number_bei.
     */
    public final void showMultiple(String multiple) {
        numberLayout.removeAllViews();
        List<Integer> resIds = new ArrayList<>();
        resIds.add(DrawableRes.x);
        String[] multipleStrings = multiple.split("");
        for (int j = 0; j < multipleStrings.length; j++) {
            // Empty pieces are skipped, because getDigitRes would map them to an extra zero image.
            if (!multipleStrings[j].isEmpty()) {
                resIds.add(getDigitRes(multipleStrings[j]));
            }
        }
        resIds.add(DrawableRes.number_bei);

        for (int resId : resIds) {
            // Each resource gets a new ImageView with default layout params, appended in order.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(resId);
            numberLayout.addView(imageView);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showResult(MariLuckyGiftResult result) {
        // String concatenation turns the multiplier into text so that each character can be mapped
        // to a digit image.
        showMultiple("" + result.getAwardmult());
        diamondsText.setText("" + result.getAwardDiamonds());
        Animator animator = AnimatorInflater.loadAnimator(context, AnimRes.lucky_gift_anim);
        animator.setTarget(luckyView);
        animator.start();

        // Positions are read inside post so they come after layout, when getX and getY of the
        // inflated views hold laid-out values.
        endView.post(() -> {
            // Every diamond starts at the diamond text's x and a fixed y of 200, and ends at
            // endView's position.
            Point start = new Point((int) diamondsText.getX(), 200);
            Point end = new Point((int) endView.getX(), (int) endView.getY());

            for (int i = 0; i < diamondViews.size(); i++) {
                // Each diamond gets its own random control point with x in 0..1200 and y in
                // -400..-100, which scatters the curves.
                int controlX = randomInt(0, 1200);
                int controlY = randomInt(0, 300) - 400;

                Point p = new Point(controlX, controlY);
                diamondViews.get(i).setVisibility(View.VISIBLE);

                ValueAnimator valueAnimator = ValueAnimator.ofObject(new QuadraticBezierEvaluator(p), start, end);
                // The last diamond always takes 1500 ms while the others take 800..1500 ms, and it
                // is started last, so it ends no earlier than any other; its end triggers
                // clearAndDismiss.
                valueAnimator.setDuration(i == diamondViews.size() - 1 ? 1500 : randomInt(800, 1500));
                valueAnimator.start();

                // The lambda and the listener need an effectively final copy of the loop index.
                int finalI = i;
                valueAnimator.addUpdateListener(animation -> {
                    Point pp = (Point) animation.getAnimatedValue();

                    diamondViews.get(finalI).setX(pp.x);
                    diamondViews.get(finalI).setY(pp.y);
                });

                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        diamondViews.get(finalI).setVisibility(View.GONE);
                        if (finalI == diamondViews.size() - 1) {
                            clearAndDismiss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    /**
     * Maps a single-character string to its digit drawable; any other input, including an empty
     * string, falls back to number_0.
     */
    public final int getDigitRes(String digit) {
        switch (digit) {
            case "0":
                return DrawableRes.number_0;
            case "1":
                return DrawableRes.number_1;
            case "2":
                return DrawableRes.number_2;
            case "3":
                return DrawableRes.number_3;
            case "4":
                return DrawableRes.number_4;
            case "5":
                return DrawableRes.number_5;
            case "6":
                return DrawableRes.number_6;
            case "7":
                return DrawableRes.number_7;
            case "8":
                return DrawableRes.number_8;
            case "9":
                return DrawableRes.number_9;
            default:
                return DrawableRes.number_0;
        }
    }

    /**
     * The bound is inclusive at both ends: for (800, 1500), nextInt(701) gives 0..700, and adding
     * 800 gives 800..1500.
     */
    public final int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void hideNumbers() {
        numberLayout.setVisibility(View.GONE);
    }

    public final void init(Context context) {
        this.context = context;
        // Attaching to this makes rootView the view itself, so the findViewById calls search the
        // inflated children.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.mari_view_lucky_gift, this, true);

        ImageView lightImage = rootView.findViewById(IdRes.lucky_bg_guang);
        ImageLoader.INSTANCE.loadGif(context, lightImage, DrawableRes.bg_light_gif);

        baseView = rootView.findViewById(IdRes.lucky_base_view);
        luckyView = rootView.findViewById(IdRes.luckyView);
        diamondsText = rootView.findViewById(IdRes.lucky_txt_2);
        endView = rootView.findViewById(IdRes.endView);
        numberLayout = rootView.findViewById(IdRes.ll_number);
        // A single 25 dp square LayoutParams object is shared by every diamond; the views are
        // inflated with a null parent, so their params must be set explicitly.
        int size25 = DensityUtils.dpToPx(context, 25.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size25, size25);

        for (int i = 0; i < 30; i++) {
            View dia = LayoutInflater.from(this.context).inflate(LayoutRes.layout_dia, null);
            dia.setLayoutParams(layoutParams);
            dia.setVisibility(GONE);

            baseView.addView(dia);
            diamondViews.add(dia);
        }
    }

    /**
     * Runs only when a listener is set; it then stops the diamonds' animations and empties the
     * pool, so a later showResult launches no flights.
     */
    public final void clearAndDismiss() {
        if (dismissListener != null) {
            for (int i = 0; i < diamondViews.size(); i++) {
                diamondViews.get(i).clearAnimation();
            }
            diamondViews.clear();
            dismissListener.onDismiss();
        }
    }
}
