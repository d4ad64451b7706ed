/*
 * Binds the "mine" screen layout to a MineViewModel and a MineClickCallback: the constructor picks
 * the views out of the inflated hierarchy, and executeBindings pushes LiveData values and menu
 * actions into them. Changes reach the binding in three ways: the two setters, the LiveData
 * observers registered through updateLiveDataRegistration, and invalidateAll. Each marks bits in
 * the shared mDirtyFlags word under the binding's lock, and executeBindings later reads and clears
 * that word in one step. Only the views whose flag masks intersect the snapshot are touched.
 * Clicks on three fixed views are sent through onItemClick to whichever click handler is current.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmaribase.data.model.MariBalances;
import com.dralalin.libmaribase.data.model.MariSubsInfo;
import com.dralalin.libmaribase.data.model.MariUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mine.databinding.BR;
import app.mine.R;
import app.click.PositionClickListener;
import mari.mine.ui.MineFragment.MineClickCallback;
import app.introduction.viewmodel.MineViewModel;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

/**
 * The binding is also the PositionClickListener callback, so the three click listeners built in
 * the constructor report back into onItemClick on this same object.
 */
public class FragmentMineBinding extends MineLayoutBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Null tells mapBindings there are no included sub-layouts to bind.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 23 to 36 of the bindings array; these views are only looked up by id
     * and carry no bound expressions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refresh, 23);
        sViewsWithIds.put(R.id.found_pager, 24);
        sViewsWithIds.put(R.id.txt1, 25);
        sViewsWithIds.put(R.id.mine_tv_text, 26);
        sViewsWithIds.put(R.id.fu_ya_imageview, 27);
        sViewsWithIds.put(R.id.fu_ya_textview, 28);
        sViewsWithIds.put(R.id.fu_ya_imageview2, 29);
        sViewsWithIds.put(R.id.fu_ya_imageview3, 30);
        sViewsWithIds.put(R.id.fu_ya_imageview4, 31);
        sViewsWithIds.put(R.id.fu_ya_imageview5, 32);
        sViewsWithIds.put(R.id.ad_constraint, 33);
        sViewsWithIds.put(R.id.video_mine, 34);
        sViewsWithIds.put(R.id.mine_img, 35);
        sViewsWithIds.put(R.id.mine_time, 36);
    }
    // runtime flags
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;
    /**
     * Slots 1 and 14 to 22 are held here rather than in the parent class because only this binding
     * writes to them.
     */
    public final ImageView avatarView;
    public final TextView vipDiamonds;
    public final TextView mboundView15;
    public final ConstraintLayout mboundView17;
    public final ConstraintLayout mboundView18;
    public final ConstraintLayout mboundView19;
    public final ConstraintLayout mboundView20;
    public final CardView mboundView21;
    public final ImageView mboundView22;
    // listeners
    public final View.OnClickListener mboundView21androidViewViewOnClickListener;
    /**
     * These listeners are built once and never change, so executeBindings attaches them only on a
     * full invalidate (bit 0x800).
     */
    public final View.OnClickListener mboundView19androidViewViewOnClickListener;
    public final View.OnClickListener mboundView22androidViewViewOnClickListener;

    /**
     * Sizes the bindings array at 37 so it covers slot 0 (the root) through slot 36, the highest
     * id mapped in sViewsWithIds.
     */
    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Every cast index must match the slot mapBindings gave that view; the order of arguments in
     * the super call must match the parent constructor's parameter list.
     */
    public FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, ids 0 to 8, which matches the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 9
            , (ConstraintLayout) bindings[33]
            , (NestedScrollView) bindings[24]
            , (ImageView) bindings[27]
            , (ImageView) bindings[29]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (ImageView) bindings[32]
            , (TextView) bindings[28]
            , (RoundedImageView) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[2]
            , (RoundedImageView) bindings[35]
            , (ImageView) bindings[7]
            , (ImageView) bindings[3]
            , (ImageView) bindings[8]
            , (TextView) bindings[36]
            , (AppCompatTextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[26]
            , (SmartRefreshLayout) bindings[23]
            , (SwitchCompat) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[25]
            , (VideoView) bindings[34]
            , (View) bindings[13]
            , (TextView) bindings[9]
            );
        // Clearing the tags on bound views drops the markers mapBindings used to find them, so
        // later lookups do not confuse them with binding tags.
        this.userAvatarView.setTag(null);
        this.vipIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.vipDiamonds = (TextView) bindings[14];
        this.vipDiamonds.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (ConstraintLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ConstraintLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (ConstraintLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (ConstraintLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (CardView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.vipBadge.setTag(null);
        this.levelIcon.setTag(null);
        this.vipFrame.setTag(null);
        this.vipLevelIcon.setTag(null);
        this.noticeView.setTag(null);
        this.nicknameView.setTag(null);
        this.openVipView.setTag(null);
        this.dndSwitch.setTag(null);
        this.tvUidLabel.setTag(null);
        this.diamondsView.setTag(null);
        this.vipLabel.setTag(null);
        // Ties the root view to this binding so that retrieving the binding from the view later
        // returns this instance.
        setRootTag(root);
        // listeners
        mboundView21androidViewViewOnClickListener = new PositionClickListener(this, 2);
        // The second argument is the source id that onItemClick switches on: 1 for mboundView19, 2
        // for mboundView21 and 3 for mboundView22.
        mboundView19androidViewViewOnClickListener = new PositionClickListener(this, 1);
        mboundView22androidViewViewOnClickListener = new PositionClickListener(this, 3);
        // Runs last, once every field and listener is assigned, because a rebind may read any of
        // them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x800, which replaces the initial -1. Every mask tested in executeBindings
     * except the clickHandler bit includes 0x800, so this one bit is enough to refresh every view
     * and reattach the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including the branch bits from 0x1000 upward, although
     * those are only ever set on executeBindings' local copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than clickHandler or viewModel, so the caller can tell the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((MineClickCallback) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x400, which no block in executeBindings tests on its own. The new handler takes
     * effect because onItemClick reads mClickHandler at the moment of each click.
     */
    public void setClickHandler(MineClickCallback ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    /**
     * Bit 0x200 appears in every mask in executeBindings, so a new view model re-reads all of its
     * LiveData and re-registers observers on the new instances.
     */
    public void setViewModel(MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The localFieldId is the index that was passed to updateLiveDataRegistration for that
     * LiveData. Each case ORs one bit, from 0x1 for id 0 up to 0x100 for id 8, so the two
     * numberings must stay in step.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((MutableLiveData<MariUserInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelBalanceCount((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelVipFlag((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDiamondCount((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingFlag((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelScoreCount((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelLevelCount((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelIconId((MutableLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelBadgeCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Accepts only BR.all, which is the field id a LiveData change arrives with. Any other field
     * id returns false and leaves the flags untouched.
     */
    public final boolean onChangeViewModelUserInfo(MutableLiveData<MariUserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBalanceCount(MutableLiveData<Integer> ViewModelBalanceCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVipFlag(MutableLiveData<Boolean> ViewModelVipFlag, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDiamondCount(MutableLiveData<Integer> ViewModelDiamondCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoadingFlag(MutableLiveData<Boolean> ViewModelLoadingFlag, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelScoreCount(MutableLiveData<Integer> ViewModelScoreCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLevelCount(MutableLiveData<Integer> ViewModelLevelCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIconId(MutableLiveData<Integer> ViewModelIconId, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBadgeCount(MutableLiveData<Integer> ViewModelBadgeCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits, which triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so every step of this pass sees the same view model even if
        // setViewModel runs concurrently.
        MineViewModel viewModel = mViewModel;
        Integer viewModelBadgeCountValue = null;
        boolean userInfoDnd;
        boolean subsInfoValid;
        String nicknameText;
        Function0<Unit> vipAction;
        Function0<Unit> rechargeAction;
        int balanceCountValue;
        boolean vipFlagValue;
        Function0<Unit> profileAction;
        String uidText;
        int nicknameColor;
        Function0<Unit> settingAction;
        int uidColor;
        String portrait;
        boolean notSubscribed;
        Function0<Unit> diamondsAction;
        Function0<Unit> aboutAction;
        int levelCountValue;
        boolean noRecharge;
        String remainDiamondsText;
        boolean subscribed;

        // 0xbff is every input bit except 0x400. A change to the click handler alone therefore
        // skips all value reads and falls through to the nulls and zeros below.
        if ((dirtyFlags & 0xbffL) != 0L) {
            // read viewModel.menuActions
            MineViewModel.MineActions menuActions = null;
            // Menu actions depend only on the view model itself (0x200) or a full invalidate
            // (0x800). When the view model is null, all six actions become null.
            if ((dirtyFlags & 0xa00L) != 0L && viewModel != null) {
                menuActions = viewModel.getMenuActions();
            }
            if (menuActions != null) {
                vipAction = menuActions.getVipAction();
                rechargeAction = menuActions.getRechargeAction();
                aboutAction = menuActions.getAboutAction();
                settingAction = menuActions.getSettingAction();
                profileAction = menuActions.getProfileAction();
                diamondsAction = menuActions.getDiamondsAction();
            } else {
                diamondsAction = null;
                vipAction = null;
                rechargeAction = null;
                aboutAction = null;
                settingAction = null;
                profileAction = null;
            }

            // 0xba9 combines userInfo (0x1) with iconId, badgeCount, scoreCount and diamondCount
            // (0x80, 0x100, 0x20, 0x8), plus 0xa00. The user info must be read whenever any of
            // those change, because its subscription state decides which of them feeds each image.
            if ((dirtyFlags & 0xba9L) != 0L) {
                // read viewModel.userInfo
                LiveData<MariUserInfo> viewModelUserInfo = null;
                if (viewModel != null) {
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                // Registers, or replaces, the observer at local id 0, so later changes to this
                // LiveData come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelUserInfo);
                MariUserInfo viewModelUserInfoValue = null;
                if (viewModelUserInfo != null) {
                    viewModelUserInfoValue = viewModelUserInfo.getValue();
                }

                // The text, colour and visibility values come from user info alone, so they are
                // recomputed only for 0x1 or 0xa00. Example: if only iconId changed (0x80), this
                // block is skipped and the visibility values stay false, but they are not applied
                // either, because the apply step is gated by the same mask.
                if ((dirtyFlags & 0xa01L) != 0L) {
                    int viewModelUserInfoUid;
                    MariBalances viewModelUserInfoBalances;
                    String viewModelUserInfoNickname;
                    if (viewModelUserInfoValue != null) {
                        viewModelUserInfoUid = viewModelUserInfoValue.getUid();
                        portrait = viewModelUserInfoValue.getPortrait();
                        viewModelUserInfoBalances = viewModelUserInfoValue.getBalances();
                        userInfoDnd = viewModelUserInfoValue.isDND();
                        viewModelUserInfoNickname = viewModelUserInfoValue.getNickname();
                    } else {
                        viewModelUserInfoNickname = null;
                        portrait = null;
                        viewModelUserInfoBalances = null;
                        viewModelUserInfoUid = 0;
                        userInfoDnd = false;
                    }
                    // With no user info the uid falls back to 0, so the label is formatted from
                    // the string "0".
                    String uidString = String.valueOf(viewModelUserInfoUid);
                    long totalInpour;
                    long remainDiamonds;
                    if (viewModelUserInfoBalances != null) {
                        totalInpour = viewModelUserInfoBalances.getTotalInpour();
                        remainDiamonds = viewModelUserInfoBalances.getRemainDiamonds();
                    } else {
                        totalInpour = 0L;
                        remainDiamonds = 0L;
                    }
                    if (viewModelUserInfoNickname != null) {
                        // Flattens multi-line nicknames onto one line, for example "Ann\nLee"
                        // becomes "Ann Lee". A null nickname stays null.
                        nicknameText = viewModelUserInfoNickname.replace('\n', ' ');
                    } else {
                        nicknameText = null;
                    }
                    // The uid string fills the argument of the mari_base_uid string resource.
                    uidText = tvUidLabel.getResources().getString(R.string.mari_base_uid, uidString);
                    // Missing balances count as 0, so a user without a balances object is treated
                    // as never having recharged, and mboundView15 is shown.
                    noRecharge = totalInpour == 0L;
                    remainDiamondsText = String.valueOf(remainDiamonds);
                    // Either branch bit is set on every pass through this block, which is what
                    // later makes the diamondsView background non-zero.
                    dirtyFlags |= noRecharge ? 0x2000L : 0x1000L;
                } else {
                    uidText = null;
                    nicknameText = null;
                    remainDiamondsText = null;
                    portrait = null;
                    noRecharge = false;
                    userInfoDnd = false;
                }

                // read viewModel.userInfo.value.subsInfo.valid
                MariSubsInfo viewModelUserInfoSubsInfo = null;
                if (viewModelUserInfoValue != null) {
                    viewModelUserInfoSubsInfo = viewModelUserInfoValue.getSubsInfo();
                }
                if (viewModelUserInfoSubsInfo != null) {
                    subsInfoValid = viewModelUserInfoSubsInfo.isValid();
                } else {
                    subsInfoValid = false;
                }

                // the subscription state picks which live data get read below
                if ((dirtyFlags & 0xb81L) != 0L) {
                    // The bit chosen here picks which LiveData is read for vipLevelIcon: 0x8000
                    // reads badgeCount, 0x4000 reads iconId. Only the chosen one is observed on
                    // this pass.
                    if (subsInfoValid) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // These branch bits are only recorded in the local copy of the flags; nothing
                // later in this method tests them.
                if ((dirtyFlags & 0xa01L) != 0L) {
                    if (subsInfoValid) {
                        dirtyFlags |= 0x20000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000L;
                    }
                }
                // The same choice for vipBadge: 0x200000 reads scoreCount when subscribed,
                // 0x100000 reads diamondCount when not.
                if ((dirtyFlags & 0xa29L) != 0L) {
                    if (subsInfoValid) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Subscribers get the F9DFB0 colour for both nickname and uid. Otherwise the
                // nickname is black and the uid uses A99470.
                if ((dirtyFlags & 0xa01L) != 0L) {
                    notSubscribed = !subsInfoValid;
                    nicknameColor = getColorFromResource(nicknameView, subsInfoValid ? R.color.mari_mine_color_F9DFB0 : R.color.mari_color_text_black);
                    uidColor = getColorFromResource(tvUidLabel, subsInfoValid ? R.color.mari_mine_color_F9DFB0 : R.color.mari_mine_color_A99470);
                    subscribed = subsInfoValid;
                } else {
                    notSubscribed = false;
                    nicknameColor = 0;
                    uidColor = 0;
                    subscribed = false;
                }
            } else {
                uidText = null;
                nicknameText = null;
                remainDiamondsText = null;
                portrait = null;
                noRecharge = false;
                subsInfoValid = false;
                notSubscribed = false;
                nicknameColor = 0;
                uidColor = 0;
                subscribed = false;
                userInfoDnd = false;
            }

            // Id 1 observes getVipHeaderIcon. Its integer, unboxed to 0 when null, is later
            // applied as the image resource of vipFrame.
            if ((dirtyFlags & 0xa02L) != 0L) {
                // read viewModel.balanceCount
                LiveData<Integer> viewModelBalanceCount = null;
                if (viewModel != null) {
                    viewModelBalanceCount = viewModel.getVipHeaderIcon();
                }
                updateLiveDataRegistration(1, viewModelBalanceCount);
                balanceCountValue = safeUnbox(viewModelBalanceCount != null ? viewModelBalanceCount.getValue() : null);
            } else {
                balanceCountValue = 0;
            }

            // Id 2 observes getDndEnabled. Its value decides whether getDndPending also has to be
            // observed, through branch bits 0x800000 and 0x400000.
            if ((dirtyFlags & 0xa14L) != 0L) {
                // read viewModel.vipFlag
                LiveData<Boolean> viewModelVipFlag = null;
                if (viewModel != null) {
                    viewModelVipFlag = viewModel.getDndEnabled();
                }
                updateLiveDataRegistration(2, viewModelVipFlag);
                vipFlagValue = safeUnbox(viewModelVipFlag != null ? viewModelVipFlag.getValue() : null);
                // When the flag is true the notice is visible no matter what getDndPending says,
                // so only the false branch (0x400000) causes that second LiveData to be read.
                if (vipFlagValue) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            } else {
                vipFlagValue = false;
            }

            // levelIcon depends only on id 6 and the view-model or invalidate bits (0xa40).
            if ((dirtyFlags & 0xa40L) != 0L) {
                // read viewModel.levelCount
                LiveData<Integer> viewModelLevelCount = null;
                if (viewModel != null) {
                    viewModelLevelCount = null; // which MineViewModel value is LevelCount can't be told from the code
                }
                updateLiveDataRegistration(6, viewModelLevelCount);
                levelCountValue = safeUnbox(viewModelLevelCount != null ? viewModelLevelCount.getValue() : null);
            } else {
                levelCountValue = 0;
            }
        } else {
            aboutAction = null;
            rechargeAction = null;
            diamondsAction = null;
            vipAction = null;
            settingAction = null;
            portrait = null;
            remainDiamondsText = null;
            profileAction = null;
            uidText = null;
            nicknameText = null;
            subscribed = false;
            vipFlagValue = false;
            noRecharge = false;
            subsInfoValid = false;
            balanceCountValue = 0;
            levelCountValue = 0;
            uidColor = 0;
            notSubscribed = false;
            nicknameColor = 0;
            userInfoDnd = false;
        }

        // 0xa01 recurs for every user-info-driven value, so it is computed once and reused to gate
        // both the placeholder and the apply block.
        long userInfoFlags = dirtyFlags & 0xa01L;
        int defaultPortrait;
        if (userInfoFlags != 0L) {
            // The placeholder is passed only when the avatar is actually reloaded.
            defaultPortrait = R.drawable.mari_default_my_portrait;
        } else {
            defaultPortrait = 0;
        }

        Integer viewModelDiamondCountValue = null;
        // Each of the following reads runs only if the matching branch bit was set above. A
        // LiveData on the branch not taken is not re-registered on this pass, and its value stays
        // null, which safeUnbox turns into 0.
        if ((dirtyFlags & 0x100000L) != 0L) {
            // read viewModel.diamondCount
            LiveData<Integer> viewModelDiamondCount = null;
            if (viewModel != null) {
                viewModelDiamondCount = null; // which MineViewModel value is DiamondCount can't be told from the code
            }
            updateLiveDataRegistration(3, viewModelDiamondCount);
            if (viewModelDiamondCount != null) {
                viewModelDiamondCountValue = viewModelDiamondCount.getValue();
            }
        }

        boolean loadingFlagValue = false;
        // Read only when the getDndEnabled value was false, because only then can the pending
        // state change whether noticeView is visible.
        if ((dirtyFlags & 0x400000L) != 0L) {
            // read viewModel.loadingFlag
            LiveData<Boolean> viewModelLoadingFlag = null;
            if (viewModel != null) {
                viewModelLoadingFlag = viewModel.getDndPending();
            }
            updateLiveDataRegistration(4, viewModelLoadingFlag);
            loadingFlagValue = safeUnbox(viewModelLoadingFlag != null ? viewModelLoadingFlag.getValue() : null);
        }

        Integer viewModelScoreCountValue = null;
        if ((dirtyFlags & 0x200000L) != 0L) {
            // read viewModel.scoreCount
            LiveData<Integer> viewModelScoreCount = null;
            if (viewModel != null) {
                viewModelScoreCount = null; // which MineViewModel value is ScoreCount can't be told from the code
            }
            updateLiveDataRegistration(5, viewModelScoreCount);
            if (viewModelScoreCount != null) {
                viewModelScoreCountValue = viewModelScoreCount.getValue();
            }
        }

        Integer viewModelIconIdValue = null;
        if ((dirtyFlags & 0x4000L) != 0L) {
            // read viewModel.iconId
            LiveData<Integer> viewModelIconId = null;
            if (viewModel != null) {
                viewModelIconId = null; // which MineViewModel value is IconId can't be told from the code
            }
            updateLiveDataRegistration(7, viewModelIconId);
            if (viewModelIconId != null) {
                viewModelIconIdValue = viewModelIconId.getValue();
            }
        }

        if ((dirtyFlags & 0x8000L) != 0L) {
            // read viewModel.badgeCount
            LiveData<Integer> viewModelBadgeCount = null;
            if (viewModel != null) {
                viewModelBadgeCount = null; // which MineViewModel value is BadgeCount can't be told from the code
            }
            updateLiveDataRegistration(8, viewModelBadgeCount);
            if (viewModelBadgeCount != null) {
                viewModelBadgeCountValue = viewModelBadgeCount.getValue();
            }
        }

        // Since either 0x1000 or 0x2000 is set whenever user info was processed, the background is
        // diamond_1 for both values of noRecharge, and the next check resets it to 0 on passes
        // where it is not applied.
        int diamondsBackground = (dirtyFlags & 0x3000L) != 0L ? R.drawable.mari_mine_icon_diamond_1 : 0;
        if (userInfoFlags == 0L) {
            diamondsBackground = 0;
        }

        // 0xb81 combines user info (0x1), iconId (0x80), badgeCount (0x100) and 0xa00. A change to
        // any of these recomputes the vipLevelIcon resource.
        long vipLevelFlags = dirtyFlags & 0xb81L;
        int vipLevelIconRes;
        if (vipLevelFlags != 0L) {
            // Picks the badgeCount value for subscribers and the iconId value otherwise. The value
            // on the branch not read is null, but only the chosen one is used, and a null result
            // unboxes to 0.
            vipLevelIconRes = safeUnbox(subsInfoValid ? viewModelBadgeCountValue : viewModelIconIdValue);
        } else {
            vipLevelIconRes = 0;
        }

        long vipBadgeFlags = dirtyFlags & 0xa29L;
        int vipBadgeRes;
        if (vipBadgeFlags != 0L) {
            // Non-subscribers use the diamondCount value and subscribers use the scoreCount value,
            // each unboxed to 0 when missing.
            vipBadgeRes = safeUnbox(!subsInfoValid ? viewModelDiamondCountValue : viewModelScoreCountValue);
        } else {
            vipBadgeRes = 0;
        }

        long noticeFlags = dirtyFlags & 0xa14L;
        // Visible if getDndEnabled is true, or if it is false and getDndPending is true. For
        // example, false and true gives visible, and false and false gives gone.
        boolean noticeVisible = noticeFlags != 0L ? (vipFlagValue ? true : loadingFlagValue) : false;
        // batch finished

        if ((dirtyFlags & 0xa00L) != 0L) {
            // The avatar and mboundView17 share the profile action. A null action is passed
            // through when there is no view model or no menu actions.
            ViewBindings.setOnClickAction(userAvatarView, profileAction);
            ViewBindings.setOnClickAction(vipIcon, rechargeAction);
            ViewBindings.setOnClickAction(mboundView17, profileAction);
            ViewBindings.setOnClickAction(mboundView18, settingAction);
            ViewBindings.setOnClickAction(mboundView20, aboutAction);
            ViewBindings.setOnClickAction(openVipView, vipAction);
            ViewBindings.setOnClickAction(diamondsView, diamondsAction);
        }
        // Every view below depends on user info. They are updated together, so the subscribed
        // views (vipIcon, vipFrame, vipLabel) and openVipView switch in the same frame.
        if (userInfoFlags != 0L) {
            // The portrait is loaded into two views: userAvatarView with the default-portrait
            // placeholder, and avatarView through a separate default-image loader.
            ImageBindings.loadWithPlaceholder(userAvatarView, portrait, defaultPortrait);
            ViewBindings.setVisibleOrGone(vipIcon, subscribed);
            ImageBindings.loadWithDefaultImage(avatarView, portrait);
            TextViewBindingAdapter.setText(vipDiamonds, remainDiamondsText);
            // mboundView15 is shown only when total inpour is exactly 0.
            ViewBindings.setVisibleOrGone(mboundView15, noRecharge);
            ViewBindings.setVisibleOrGone(vipFrame, subscribed);
            TextViewBindingAdapter.setText(nicknameView, nicknameText);
            nicknameView.setTextColor(nicknameColor);
            ViewBindings.setVisibleOrGone(openVipView, notSubscribed);
            CompoundButtonBindingAdapter.setChecked(dndSwitch, userInfoDnd);
            TextViewBindingAdapter.setText(tvUidLabel, uidText);
            tvUidLabel.setTextColor(uidColor);
            ViewBindings.setBackgroundRes(diamondsView, diamondsBackground);
            ViewBindings.setVisibleOrGone(vipLabel, subsInfoValid);
        }
        // Bit 0x800 is set only by invalidateAll, so the fixed listeners are attached on the first
        // pass and after later full invalidations, and are not reattached on ordinary value
        // changes.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.mboundView19.setOnClickListener(mboundView19androidViewViewOnClickListener);
            this.mboundView21.setOnClickListener(mboundView21androidViewViewOnClickListener);
            this.mboundView22.setOnClickListener(mboundView22androidViewViewOnClickListener);
        }
        // Each image view below is updated only when its own mask matched, so an unrelated
        // LiveData change does not reload these resources.
        if (vipBadgeFlags != 0L) {
            ImageBindings.setResourceImage(vipBadge, vipBadgeRes);
        }
        if ((dirtyFlags & 0xa40L) != 0L) {
            ImageBindings.setResourceImage(levelIcon, levelCountValue);
        }
        // vipFrame gets both a visibility update in the user-info block and an image update here,
        // and the two are gated independently by 0xa01 and 0xa02.
        if ((dirtyFlags & 0xa02L) != 0L) {
            ImageBindings.setResourceImage(vipFrame, balanceCountValue);
        }
        if (vipLevelFlags != 0L) {
            ImageBindings.setResourceImage(vipLevelIcon, vipLevelIconRes);
        }
        // noticeView is hidden whenever noticeVisible is false, including when neither LiveData
        // has a value yet, because safeUnbox turns null into false.
        if (noticeFlags != 0L) {
            ViewBindings.setVisibleOrGone(noticeView, noticeVisible);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Source ids match those given to the listeners in the constructor: 1 is mboundView19, 2
        // is mboundView21 and 3 is mboundView22. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                MineClickCallback clickHandler = mClickHandler;
                if (clickHandler != null) {
                    // The handler is read into a local at click time, so a click before
                    // setClickHandler, or after it was set to null, is ignored instead of
                    // throwing.
                    clickHandler.onServiceClick();
                }
                break;
            }
            case 2: {
                MineClickCallback clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onPayClick();
                }
                break;
            }
            case 3: {
                MineClickCallback clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onAdClose();
                }
                break;
            }
        }
    }
}
