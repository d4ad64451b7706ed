/*
 * Abstract holder for the gift chat message screen's views: the toolbar, message list, top and
 * notify bars, the emotion and gift pager, the gift shower, the tip text and the icons, together
 * with the GiftChatViewModel bound to them. A subclass finds each view in the inflated layout's
 * bindings array and passes it to the constructor, which only stores it. All reading of the view
 * model and all updating of views happens in that subclass.
 */
package app.message.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.viewmodel.GiftChatViewModel;

import com.dralalin.libmaribase.widget.MariIToolbar;
import com.dralalin.libmarigift.widget.MariGiftShowerView;
import com.dralalin.modulemarimessage.widget.MariNoHorizontalScrollerViewPager;

public abstract class MessageBaseBinding extends ViewDataBinding {
    /**
     * Set through the subclass setViewModel and read on each binding pass; it is also handed on to
     * the included layouts.
     */
    public GiftChatViewModel viewModel;

    public final FrameLayout frameContainer;

    public final MariGiftShowerView giftShower;

    public final ImageView iconView;

    public final LinearLayout topLayout;

    public final LinearLayout emotionLayout;

    public final LinearLayout notifyLayout;

    public final RecyclerView messageList;

    public final MariIToolbar messageToolbar;

    public final TextView freeTipsText;

    public final ImageView goIcon;

    public final ImageView rechargeIcon;

    public final MariNoHorizontalScrollerViewPager emotionGiftsPager;

    public MessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , FrameLayout frameContainer, MariGiftShowerView giftShower, ImageView iconView, LinearLayout topLayout
        , LinearLayout emotionLayout, LinearLayout notifyLayout, RecyclerView messageList, MariIToolbar messageToolbar
        , TextView freeTipsText, ImageView goIcon, ImageView rechargeIcon, MariNoHorizontalScrollerViewPager emotionGiftsPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.giftShower = giftShower;
        this.iconView = iconView;
        this.topLayout = topLayout;
        this.emotionLayout = emotionLayout;
        this.notifyLayout = notifyLayout;
        this.messageList = messageList;
        this.messageToolbar = messageToolbar;
        this.freeTipsText = freeTipsText;
        this.goIcon = goIcon;
        this.rechargeIcon = rechargeIcon;
        this.emotionGiftsPager = emotionGiftsPager;
    }
}
