/*
 * Coordinates a chat input bar's soft keyboard with a bottom panel whose pager holds voice, emoji,
 * plugin and more pages. An Activity builds an instance with create, binds the views with the
 * chained bind methods and then calls listenKeyboardChanges. The handlers dereference panel,
 * viewPager, editText, contentLayout and bottomSpacer, so all of them must be bound before any
 * touch or click arrives. Each switch between keyboard and panel follows one sequence: fix the
 * content's height, swap the keyboard and panel, then give the content its weight back after 200
 * ms. The last measured keyboard height is kept in SharedPreferences and used as the panel height.
 */
package app.emotion.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralalin.modulemarimessage.widget.MariNoHorizontalScrollerViewPager;

import app.util2.DensityUtils;
import app.util2.ScreenUtils;
import app.module.message.R;

/**
 * All state lives in public fields that the bind methods fill and the listeners read. Each bind
 * method returns this, so the setup calls can be chained.
 */
public class EmotionKeyboard {
    /**
     * Pager page indexes. hideEmotionPanel compares the current item with the literals 0, 1 and 2,
     * which equal these values, so renumbering them would break that method.
     */
    public static int PAGE_VOICE = 0;
    public static int PAGE_EMOJI = 1;
    public static int PAGE_PLUGIN = 2;
    public static int PAGE_MORE = 3;

    public EditText editText;
    public View contentLayout;
    public Activity activity;
    public InputMethodManager inputMethodManager;
    /**
     * Pager whose current item decides which button a tap switches away from and whether a second
     * tap closes the panel.
     */
    public MariNoHorizontalScrollerViewPager viewPager;
    public ImageView emojiButton;
    /**
     * Bottom panel. Its visibility (isShown) decides every toggle branch, and showPanel sets its
     * height to the stored keyboard height.
     */
    public View panel;
    /**
     * Height of android.R.id.content, filled by measureHeights. While it is 0, bindEditText's
     * listener consumes every touch.
     */
    public int contentHeight;
    /**
     * Screen height from measureHeights. onKeyboardShown compares it with contentHeight to decide
     * whether to subtract savedKeyboardHeight.
     */
    public int screenHeight;
    /**
     * Height reported by ScreenUtils when the keyboard hides. A non-zero value is subtracted from
     * later shown heights.
     */
    public int savedKeyboardHeight;
    /**
     * View whose bottom margin setBottomMargin changes to reserve room under the content for the
     * keyboard.
     */
    public View bottomSpacer;
    public ImageView voiceButton;
    public ImageView pluginButton;
    /**
     * Private preferences file that holds "soft_input_height" between sessions.
     */
    public SharedPreferences preferences;

    /**
     * Sets only the activity, the input method manager and the preferences, so the bind calls and
     * listenKeyboardChanges must follow before any other method is used.
     */
    public static EmotionKeyboard create(Activity context) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.activity = context;
        keyboard.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.preferences = context.getSharedPreferences("MariEmotionKeyboard", Context.MODE_PRIVATE);
        return keyboard;
    }

    public EmotionKeyboard bindContentLayout(View contentLayout, View trigger) {
        this.contentLayout = contentLayout;

        // Touching the trigger closes a visible panel without reopening the keyboard. Only when no
        // panel was open does it hide the keyboard instead. Returning false leaves the touch to
        // the trigger's normal handling.
        trigger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide soft input unless the panel was just dismissed
                if (!dismissPanelIfShowing()) {
                    hideSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until measureHeights has a non-zero content height, returning true consumes the
                // touch, so the edit text does not react to it.
                if (contentHeight == 0) {
                    return true;
                }
                // on touch up with the panel visible, swap the panel for the soft input
                if (event.getAction() == MotionEvent.ACTION_UP && panel.isShown()) {
                    // On release with the panel up, the content height is fixed first, then the
                    // panel is hidden and the keyboard requested, and the weight comes back after
                    // 200 ms.
                    collapseContent();
                    hideEmotionPanel(true);
                    restoreContentWeight();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindEmojiButton(View view) {
        this.emojiButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 表示点击表情按钮
                emojiButton.setImageResource(R.drawable.mari_message_icon_keyboard);
                // With the panel visible, a tap from any other page switches to emoji, and the
                // voice icon is reset when coming from voice. A tap while already on emoji closes
                // the panel and asks for the keyboard.
                if (panel.isShown()) {
                    if (viewPager.getCurrentItem() == PAGE_VOICE) {
                        voiceButton.setImageResource(R.drawable.mari_message_icon_voice);
                        viewPager.setCurrentItem(PAGE_EMOJI);
                    } else if (viewPager.getCurrentItem() == PAGE_PLUGIN) {
                        viewPager.setCurrentItem(PAGE_EMOJI);
                    } else if (viewPager.getCurrentItem() != PAGE_EMOJI) {
                        viewPager.setCurrentItem(PAGE_EMOJI);
                    } else if (viewPager.getCurrentItem() == PAGE_EMOJI) {
                        collapseContent();
                        hideEmotionPanel(true);
                        restoreContentWeight();
                    }
                } else {
                    // With the panel hidden, the emoji page is selected before the panel opens. If
                    // the keyboard is up, the spacer margin is cleared and the content height
                    // fixed around showPanel, so the content keeps its height while the keyboard
                    // is swapped for the panel.
                    viewPager.setCurrentItem(PAGE_EMOJI);
                    // 表情键盘没有弹出来
                    if (isSoftInputShowing()) {
                        // the keyboard is visible but panel
                        setBottomMargin(0);
                        // lock content height
                        collapseContent();
                        // show panel
                        showPanel();
                        // adjust content and panel
                        restoreContentWeight();
                    } else {
                        // keyboard and panel are both hidden
                        // show panel
                        showPanel();
                    }
                }
            }
        });
        return this;
    }

    public EmotionKeyboard bindPluginButton(View pluginButton) {
        this.pluginButton = (ImageView) pluginButton;
        pluginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plugin button keeps no icon of its own, so the whole toggle lives in
                // togglePluginPage.
                togglePluginPage();
            }
        });

        return this;
    }

    public EmotionKeyboard bindVoiceButton(View view) {
        this.voiceButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the emoji button for the voice page. The voice button shows the keyboard
                // icon, a tap from emoji resets the emoji icon, and a second tap on voice closes
                // the panel.
                voiceButton.setImageResource(R.drawable.mari_message_icon_keyboard);
                if (panel.isShown()) {
                    if (viewPager.getCurrentItem() == PAGE_EMOJI) {
                        emojiButton.setImageResource(R.drawable.mari_message_icon_emoji);
                        viewPager.setCurrentItem(PAGE_VOICE);
                    } else if (viewPager.getCurrentItem() == PAGE_PLUGIN) {
                        viewPager.setCurrentItem(PAGE_VOICE);
                    } else if (viewPager.getCurrentItem() != PAGE_VOICE) {
                        viewPager.setCurrentItem(PAGE_VOICE);
                    } else if (viewPager.getCurrentItem() == PAGE_VOICE) {
                        collapseContent();
                        hideEmotionPanel(true);
                        restoreContentWeight();
                    }
                } else {
                    viewPager.setCurrentItem(PAGE_VOICE);
                    // 表情键盘没有弹出来
                    if (isSoftInputShowing()) {
                        // the keyboard is visible but panel
                        setBottomMargin(0);
                        // lock content height
                        collapseContent();
                        // show panel
                        showPanel();
                        // adjust content and panel
                        restoreContentWeight();
                    } else {
                        // keyboard and panel are both hidden
                        // show panel
                        showPanel();
                    }
                }
            }
        });
        return this;
    }

    @SuppressWarnings("deprecation")
    public EmotionKeyboard setAdjustResize() {
        // The always-hidden state keeps the keyboard closed when the window opens, and
        // adjust-resize shrinks the window while the keyboard is up.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Needs editText to be bound already, because hideSoftInput reads its window token.
        hideSoftInput();
        return this;
    }

    /**
     * Does its work only while either height is still 0. The screen height falls back to display
     * metrics when ScreenUtils returns 0 or less. If the content view reports 0 because it is not
     * laid out yet, its height is read again in a runnable posted to the view's queue.
     */
    public final void measureHeights() {
        if (screenHeight == 0 || contentHeight == 0) {
            this.screenHeight = ScreenUtils.getScreenHeight(activity);
            if (screenHeight <= 0) {
                WindowManager wm = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                screenHeight = metrics.heightPixels;
            }
            View content = activity.findViewById(android.R.id.content);

            this.contentHeight = content.getHeight();
            if (contentHeight <= 0) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        contentHeight = content.getHeight();
                    }
                });
            }
        }
    }

    public int getSoftInputHeight() {
        // Until onKeyboardShown has stored a measured height, this returns 262 dp in pixels, about
        // 786 px at density 3.
        return preferences.getInt("soft_input_height", DensityUtils.dpToPx(activity, 262f));
    }

    @TargetApi(17)
    public final int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    public final int calculateKeyboardHeight() {
        Rect r = new Rect();
        /*
        r will be populated with the coordinates of your view that
        area still visible.
         */
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, root 2340 and bottom 1500 give 840, and removing a 126 navigation bar on API 20
        // and later leaves 714.
        int keyboardHeight = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            keyboardHeight = keyboardHeight - getNavigationBarHeight();
        }
        // Clamped at 0, because subtracting the navigation bar can go negative while the keyboard
        // is closed, for example 0 − 126.
        if (keyboardHeight < 0) {
            keyboardHeight = 0;
        }
        return keyboardHeight;
    }

    /**
     * Same flow as the emoji and voice buttons, but for the plugin page. Leaving voice or emoji
     * resets that button's icon, and a tap while already on plugin closes the panel and asks for
     * the keyboard.
     */
    public void togglePluginPage() {
        if (panel.isShown()) {
            if (viewPager.getCurrentItem() == PAGE_VOICE) {
                voiceButton.setImageResource(R.drawable.mari_message_icon_voice);
                viewPager.setCurrentItem(PAGE_PLUGIN);
            } else if (viewPager.getCurrentItem() == PAGE_EMOJI) {
                emojiButton.setImageResource(R.drawable.mari_message_icon_emoji);
                viewPager.setCurrentItem(PAGE_PLUGIN);
            } else if (viewPager.getCurrentItem() != PAGE_PLUGIN) {
                viewPager.setCurrentItem(PAGE_PLUGIN);
            } else if (viewPager.getCurrentItem() == PAGE_PLUGIN) {
                collapseContent();
                hideEmotionPanel(true);
                restoreContentWeight();
            }
        } else {
            viewPager.setCurrentItem(PAGE_PLUGIN);
            // 表情键盘没有弹出来
            if (isSoftInputShowing()) {
                // the keyboard is visible but panel
                setBottomMargin(0);
                // lock content height
                collapseContent();
                // show panel
                showPanel();
                // adjust content and panel
                restoreContentWeight();
            } else {
                // keyboard and panel are both hidden
                // show panel
                showPanel();
            }
        }
    }

    /**
     * Same flow for the more page, which has no button. Only the voice and emoji icons are reset,
     * and a call while already on more closes the panel.
     */
    public void toggleMorePage() {
        if (panel.isShown()) {
            if (viewPager.getCurrentItem() == PAGE_VOICE) {
                voiceButton.setImageResource(R.drawable.mari_message_icon_voice);
                viewPager.setCurrentItem(PAGE_MORE);
            } else if (viewPager.getCurrentItem() == PAGE_EMOJI) {
                emojiButton.setImageResource(R.drawable.mari_message_icon_emoji);
                viewPager.setCurrentItem(PAGE_MORE);
            } else if (viewPager.getCurrentItem() == PAGE_PLUGIN) {
                viewPager.setCurrentItem(PAGE_MORE);
            } else if (viewPager.getCurrentItem() == PAGE_MORE) {
                collapseContent();
                hideEmotionPanel(true);
                restoreContentWeight();
            }
        } else {
            viewPager.setCurrentItem(PAGE_MORE);
            // 表情键盘没有弹出来
            if (isSoftInputShowing()) {
                // the keyboard is visible but panel
                setBottomMargin(0);
                // lock content height
                collapseContent();
                // show panel
                showPanel();
                // adjust content and panel
                restoreContentWeight();
            } else {
                // keyboard and panel are both hidden
                // show panel
                showPanel();
            }
        }
    }


    /**
     * Acts only while the panel is shown. It clears the background of the current page's button
     * and resets its icon where one exists, then hides the panel. The more page (3) has no button
     * to reset. When showKeyboard is true, it also focuses the edit text and shows the keyboard.
     */
    public final void hideEmotionPanel(boolean showKeyboard) {
        if (panel.isShown()) {
            if (viewPager.getCurrentItem() == 0) {
                voiceButton.setBackground(null);
                voiceButton.setImageResource(R.drawable.mari_message_icon_voice);
            }

            if (viewPager.getCurrentItem() == 1) {
                emojiButton.setBackground(null);
                emojiButton.setImageResource(R.drawable.mari_message_icon_emoji);
            }
            if (viewPager.getCurrentItem() == 2) {
                pluginButton.setBackground(null);
            }

            panel.setVisibility(View.GONE);
            if (showKeyboard) {
                requestKeyboardFocus();
            }
        }
    }

    public final void requestKeyboardFocus() {
        editText.requestFocus();
        // Posted to the edit text's queue, so the show request runs after requestFocus has
        // returned.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    public final void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns true only when it hid the panel. The keyboard is not reopened in that case.
     */
    public boolean dismissPanelIfShowing() {
        if (panel.isShown()) {
            hideEmotionPanel(false);
            return true;
        }
        return false;
    }

    public final boolean isSoftInputShowing() {
        // Any non-zero measured height counts as showing, and on API 20 and later the navigation
        // bar has already been removed.
        return calculateKeyboardHeight() != 0;
    }

    /**
     * Locks the content layout at its current height and drops its weight.
     */
    public final void collapseContent() {
        // Fixes the height at the content's current pixel height and drops its weight to 0, so the
        // content no longer stretches into freed space. restoreContentWeight sets the weight back.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = contentLayout.getHeight();
        params.weight = 0;
    }

    /**
     * Sets the content's weight back to 1 and sets the spacer's bottom margin to height. A value
     * of 0 removes the reserved room.
     */
    public final void setBottomMargin(int height) {
        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).weight = 1;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomSpacer.getLayoutParams();
        layoutParams.bottomMargin = height;
        bottomSpacer.setLayoutParams(layoutParams);
    }

    public EmotionKeyboard bindViewPager(MariNoHorizontalScrollerViewPager horizontalScrollerViewPager) {
        this.viewPager = horizontalScrollerViewPager;
        return this;
    }

    public EmotionKeyboard bindPanel(View panel) {
        this.panel = panel;
        return this;
    }

    public final void showPanel() {
        if (calculateKeyboardHeight() == 0) {
            getSoftInputHeight();
        }
        // The panel takes the stored keyboard height, or the 262 dp default, so it fills the space
        // the keyboard used. The keyboard is hidden before the panel becomes visible.
        int softInputHeight = getSoftInputHeight();
        hideSoftInput();
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = softInputHeight;
        panel.setVisibility(View.VISIBLE);
    }

    public final void restoreContentWeight() {
        // The weight returns to 1 after 200 ms, so the content keeps its fixed height while the
        // keyboard or panel change takes effect.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).weight = 1;
            }
        }, 200L);
    }

    public EmotionKeyboard listenKeyboardChanges() {
        // Measures the heights first, so onKeyboardShown has screenHeight and contentHeight to
        // compare.
        measureHeights();

        ScreenUtils.observeKeyboardState(activity, new ScreenUtils.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(Boolean isShown, int height) {
                String message = "高度 " + height + "  isShowing=" + isShown;
                if (isShown) {
                    // While the keyboard is shown, the decor view is padded at the bottom by the
                    // reported height. On hide the padding is removed and the reported height is
                    // kept in savedKeyboardHeight.
                    activity.getWindow().getDecorView().setPadding(0, 0, 0, height);
                } else {
                    activity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    savedKeyboardHeight = height;
                }
            }
        });
        SoftInputHeightWatcher.attach(activity, new SoftInputHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int defaultHeight) {
                // The spacer margin is cleared on hide only while the panel is not up.
                if (!panel.isShown()) {
                    setBottomMargin(0);
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                String message = "软键盘高度:" + height;

                // Each shown height is stored before any adjustment and becomes the panel height
                // in later showPanel calls.
                preferences.edit().putInt("soft_input_height", height).apply();

                // When a hide height was saved and the content height differs from the screen
                // height, the saved height is subtracted. For example, 900 shown with 126 saved
                // gives a margin of 774.
                if (savedKeyboardHeight != 0 &&
                        screenHeight != contentHeight) {
                    height -= savedKeyboardHeight;
                }
                String adjustedMessage = "软键盘高度:" + height;

                setBottomMargin(height);
            }
        });
        return this;
    }

    public EmotionKeyboard bindBottomSpacer(View bottomSpacer) {
        this.bottomSpacer = bottomSpacer;
        return this;
    }
}
