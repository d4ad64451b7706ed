/*
 * Abstract base that holds the mine tab's views in public final fields for a subclass to fill and
 * bind. The constructor passes the component, root and observed-field count to ViewDataBinding,
 * then copies each view argument into the field of the same name. The two variables are plain
 * public fields with no setter here, so assigning them starts no rebind.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.introduction.viewmodel.MineViewModel;
import mari.mine.ui.MineFragment;

/**
 * Holds the views of the mine tab (mari_mine_fragment_mine) and its two variables. The
 * parameters follow FragmentMineBinding's call.
 */
public abstract class MineLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout adConstraint;
    public final NestedScrollView foundPager;
    /**
     * Five ImageViews declared together. Their order here does not have to match the
     * constructor's, because fields are assigned by name.
     */
    public final ImageView fuYaImageview, fuYaImageview2, fuYaImageview3, fuYaImageview4, fuYaImageview5;
    public final TextView fuYaTextview;
    public final ImageView userAvatarView, vipIcon, vipBadge, mineImg, levelIcon, vipFrame, vipLevelIcon;
    public final TextView mineTime;
    public final View noticeView;
    public final TextView nicknameView;
    public final View openVipView;
    public final TextView mineTvText;
    public final SmartRefreshLayout refresh;
    public final CompoundButton dndSwitch;
    public final TextView tvUidLabel, txt1;
    public final VideoView videoMine;
    public final View diamondsView, vipLabel;

    /**
     * Null until a caller assigns it, as Java leaves reference fields by default.
     */
    public MineViewModel mViewModel;
    public MineFragment.MineClickCallback mClickHandler;

    /**
     * Parameter order is a contract with the caller. Runs of same-typed views, such as the five
     * ImageViews after foundPager and the seven after fuYaTextview, mean that swapped arguments
     * still compile but put the wrong view in a field.
     */
    protected MineLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout adConstraint, NestedScrollView foundPager, ImageView fuYaImageview,
            ImageView fuYaImageview2, ImageView fuYaImageview3, ImageView fuYaImageview4, ImageView fuYaImageview5,
            TextView fuYaTextview, ImageView userAvatarView, ImageView vipIcon, ImageView vipBadge, ImageView mineImg,
            ImageView levelIcon, ImageView vipFrame, ImageView vipLevelIcon, TextView mineTime, View noticeView,
            TextView nicknameView, View openVipView, TextView mineTvText, SmartRefreshLayout refresh,
            CompoundButton dndSwitch, TextView tvUidLabel, TextView txt1, VideoView videoMine, View diamondsView,
            View vipLabel) {
        // Must come first in Java; localFieldCount is the number of observed fields the subclass
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.adConstraint = adConstraint;
        this.foundPager = foundPager;
        this.fuYaImageview = fuYaImageview;
        this.fuYaImageview2 = fuYaImageview2;
        this.fuYaImageview3 = fuYaImageview3;
        this.fuYaImageview4 = fuYaImageview4;
        this.fuYaImageview5 = fuYaImageview5;
        this.fuYaTextview = fuYaTextview;
        this.userAvatarView = userAvatarView;
        this.vipIcon = vipIcon;
        this.vipBadge = vipBadge;
        this.mineImg = mineImg;
        this.levelIcon = levelIcon;
        this.vipFrame = vipFrame;
        this.vipLevelIcon = vipLevelIcon;
        this.mineTime = mineTime;
        this.noticeView = noticeView;
        this.nicknameView = nicknameView;
        this.openVipView = openVipView;
        this.mineTvText = mineTvText;
        this.refresh = refresh;
        this.dndSwitch = dndSwitch;
        this.tvUidLabel = tvUidLabel;
        this.txt1 = txt1;
        this.videoMine = videoMine;
        this.diamondsView = diamondsView;
        // Nothing is checked for null, so a missing view reaches its field as null.
        this.vipLabel = vipLabel;
    }
}
