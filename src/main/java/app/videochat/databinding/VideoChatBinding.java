/*
 * Declares the view references of a call screen layout as public final fields, plus a mutable
 * VideoCallPresenter slot, for a concrete subclass to fill. The subclass finds the views and
 * passes them to the constructor. The constructor hands the observer count to ViewDataBinding and
 * stores each view once. Nothing here reads, checks or updates the views afterwards.
 */
package app.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmarigift.widget.MariGiftShowerView;
import com.dralalin.modulemarivideochat.widget.MariCircleTextProgressbar;
import com.dralalin.modulemarivideochat.widget.MariDragSmallFrameLayout;

import app.video.call.state.VideoCallPresenter;

/**
 * 音视频聊天-布局文件
 */
public abstract class VideoChatBinding extends ViewDataBinding {
    public final ImageView reportIcon;
    public final FrameLayout frameContainer;
    public final ImageView closeImage;
    public final ImageView speakerImage;
    public final ImageView beautyImage;
    public final ImageView moreImage;
    public final MariCircleTextProgressbar countdownProgress;
    public final MariDragSmallFrameLayout smallWindowLayout;
    public final ImageView muteImage;
    public final ImageView switchCameraImage;
    public final View overlayView;
    public final RoundedImageView portraitImage;
    public final MariGiftShowerView giftShowerView;
    public final FrameLayout videoContainer;
    public final ConstraintLayout contentLayout;
    /**
     * The only non-final field. The constructor leaves it null and it is assigned afterwards, so
     * any code reading it must cope with null until a presenter is set.
     */
    public VideoCallPresenter viewModel;
    public final TextView hintText;
    public final View dividerView;
    public final TextView statusText;
    public final TextView titleText;
    public final RoundedImageView smallPortraitImage;
    public final ImageView avatarImage;
    public final TextView uidText;
    public final TextView durationText;


    /**
     * The parameters come in a different order from the field declarations, and callers pass views
     * by position. Reordering them would silently put a view into another field of the same type.
     * All 23 views are stored as given, null included, with no checks.
     */
    public VideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView reportIcon, FrameLayout frameContainer, MariDragSmallFrameLayout smallWindowLayout, FrameLayout videoContainer, View dividerView, MariGiftShowerView giftShowerView, MariCircleTextProgressbar countdownProgress, TextView titleText, TextView durationText, TextView uidText, ImageView avatarImage, ImageView closeImage, ImageView muteImage, ImageView switchCameraImage, ImageView speakerImage, ImageView beautyImage, ImageView moreImage, TextView statusText, RoundedImageView portraitImage, RoundedImageView smallPortraitImage, ConstraintLayout contentLayout, TextView hintText, View overlayView) {
        // Must run first. _localFieldCount tells ViewDataBinding how many observable local fields
        // a subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.reportIcon = reportIcon;
        this.frameContainer = frameContainer;
        this.smallWindowLayout = smallWindowLayout;
        this.videoContainer = videoContainer;
        this.dividerView = dividerView;
        this.giftShowerView = giftShowerView;
        this.countdownProgress = countdownProgress;
        this.titleText = titleText;
        this.durationText = durationText;
        this.uidText = uidText;
        this.avatarImage = avatarImage;
        this.closeImage = closeImage;
        this.muteImage = muteImage;
        this.switchCameraImage = switchCameraImage;
        this.speakerImage = speakerImage;
        this.beautyImage = beautyImage;
        this.moreImage = moreImage;
        this.statusText = statusText;
        this.portraitImage = portraitImage;
        this.smallPortraitImage = smallPortraitImage;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.overlayView = overlayView;
    }


}
