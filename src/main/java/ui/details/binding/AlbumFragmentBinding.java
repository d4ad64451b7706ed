/*
 * Binds a VideoDetailsViewModel to a profile details screen. It fills in the nickname, the age
 * badge, the gender icons, the connect rate, the like count and the online state, wires the like,
 * call and message buttons, and drives two included RecyclerBaseBinding layouts whose loading
 * state follows two Boolean LiveData values. Setters and LiveData change callbacks only set bits
 * in mDirtyFlags under the object lock and request a rebind. A later executeBindings pass takes
 * and clears those bits and refreshes only the views whose bits are set. The included layouts
 * share this binding's lifecycle owner, invalidation and pending state, and they are bound at the
 * end of each pass.
 */
package ui.details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.dralalin.libmaribase.widget.MariIToolbar;
import com.dralalin.modulemaridetails.data.model.MariDetailsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mari.details.layout.BindingIds;
import ui.details.DrawableRes;
import ui.details.IconRes;
import mari.details.layout.IdRes;
import ui.details.LayoutRes;
import app.ui.details.VideoDetailsViewModel;

public class AlbumFragmentBinding extends ActivityDetailsBaseBinding  {

    /**
     * Sized for the 22 binding slots that mapBindings fills; the static block registers the two
     * included layouts on it.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(22);
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Bits: 0x1 field 0, 0x2 details LiveData, 0x4 field 2, 0x8 followed LiveData, 0x10 liked
     * LiveData, 0x20 model, 0x40 full invalidation; higher bits are set only inside
     * executeBindings. Starting at -1 sets every bit, so hasPendingBindings reports true until the
     * first pass.
     */
    public long mDirtyFlags = -1L;
    public final CoordinatorLayout coordinator;
    public final TextView tvVedio;
    public final ImageView ivMale;
    public final ImageView ivFemale;

    public AlbumFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 22 views and include bindings into an array indexed by slot, then hands it
        // to the array constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that the setters and change handlers write under.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending for this binding too.
        if (this.includeLeft.hasPendingBindings()) {
            return true;
        }
        return this.includeRight.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x40 alone is enough, because every mask tested in executeBindings contains
            // 0x40. It is also the only bit that reloads the video-call icon.
            this.mDirtyFlags = 64L;
        }

        // The included layouts are invalidated as well, so their own rebinds run when
        // executeBindingsOn is called at the end of this binding's pass.
        this.includeLeft.invalidateAll();
        this.includeRight.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object sender, int sub) {
        switch (index) {
            case 0:
                return this.onChangeAlbum((RecyclerBaseBinding) sender, sub);
            case 1:
                return this.onChangeDetails((MutableLiveData) sender, sub);
            case 2:
                return this.onChangeTags((RecyclerBaseBinding) sender, sub);
            case 3:
                return this.onChangeVideoCall((MutableLiveData) sender, sub);
            case 4:
                return this.onChangeOnline((MutableLiveData) sender, sub);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed on so that LiveData observers inside the included layouts follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeLeft.setLifecycleOwner(lifecycleOwner);
        this.includeRight.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setModel((VideoDetailsViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeAlbum(RecyclerBaseBinding sender, int sub) {
        // Only a whole-object change (_all) marks the binding dirty; any other sub id returns
        // false and causes no rebind.
        if (sub == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeTags(RecyclerBaseBinding sender, int sub) {
        if (sub == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeDetails(MutableLiveData<MariDetailsModel> sender, int sub) {
        if (sub == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs for local field 4, which executeBindings registers to the liked LiveData, so bit 0x10
     * refreshes includeLeft.
     */
    public final boolean onChangeOnline(MutableLiveData<Boolean> sender, int sub) {
        if (sub == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs for local field 3, which executeBindings registers to the followed LiveData, so bit 0x8
     * refreshes includeRight.
     */
    public final boolean onChangeVideoCall(MutableLiveData<Boolean> sender, int sub) {
        if (sub == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 0x20 appears in every data mask, so a new model refreshes details, followed and liked
     * together before observers of the model property are notified.
     */
    public void setModel(VideoDetailsViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }

        this.notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }

        VideoDetailsViewModel model = this.viewModel;
        int videoCallIcon = 0;
        // The video-call icon is a fixed resource, loaded only on a full invalidation.
        if ((dirtyFlags & 0x40L) != 0L) {
            videoCallIcon = IconRes.mari_details_icon_video_call;
        }

        String rate = null;
        String likeCount = null;
        Drawable ageBg = null;
        MariDetailsModel details = null;
        Function1<MariDetailsModel, Unit> callAction = null;
        int state = 0;
        int img = 0;
        Function1<MariDetailsModel, Unit> likeAction = null;
        Function1<MariDetailsModel, Unit> messageAction = null;
        Boolean followed = null;
        Boolean liked = null;
        boolean online = false;
        String age = null;
        String name = null;
        boolean male = false;
        boolean female = false;
        // 0x7a is 0x40, 0x20, 0x10, 0x8 and 0x2: any source that feeds details, followed or liked.
        if ((dirtyFlags & 0x7aL) != 0L) {
            // 0x62 covers a full invalidation, a model change or a details change.
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableLiveData<MariDetailsModel> live = null;
                VideoDetailsViewModel.DetailsActions actions = null;
                if (model != null) {
                    live = model.getDetailsLive();
                    actions = model.getActions();
                }

                // Watches live as local field 1, replacing any earlier registration (null drops
                // it), so later value changes come back through onChangeDetails.
                this.updateLiveDataRegistration(1, live);
                if (live != null) {
                    details = live.getValue();
                }

                if (actions != null) {
                    likeAction = actions.getLikeAction();
                    messageAction = actions.getMessageAction();
                    callAction = actions.getCallAction();
                }

                // Without details the defaults still apply: rate "0.0%", count "0", gender 0.
                float rateValue = 0.0F;
                int likeCountValue = 0;
                int genderValue = 0;
                if (details != null) {
                    state = details.getState();
                    rateValue = details.getConnectRate();
                    img = details.getLikeIcon();
                    likeCountValue = details.getLikeCount();
                    age = details.getAge();
                    name = details.getNickname();
                    genderValue = details.getGender();
                }
                // State 1 means online. Gender 1 means male and 0 means female, so any other value
                // shows neither icon. For example, gender 2 gives male false and female false, and
                // both icons become GONE.
                online = state == 1;
                // Example: a rate of 87.5F becomes "87.5", and the "%" added further down turns it
                // into "87.5%".
                rate = String.valueOf(rateValue);
                likeCount = String.valueOf(likeCountValue);
                male = genderValue == 1;
                female = genderValue == 0;

                if ((dirtyFlags & 0x62L) != 0L) {
                    if (online) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if ((dirtyFlags & 0x62L) != 0L) {
                    if (male) {
                        dirtyFlags |= 0x400L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x2000L;
                    }
                }

                if ((dirtyFlags & 0x62L) != 0L) {
                    if (female) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                rate = rate + "%";
                // The badge checks only male, so every gender other than 1 gets the female
                // drawable.
                int index = male ? DrawableRes.mari_base_male : DrawableRes.mari_base_female;
                ageBg = AppCompatResources.getDrawable(this.tvAge.getContext(), index);
            }

            // 0x68 covers a full invalidation, a model change or a followed change.
            if ((dirtyFlags & 0x68L) != 0L) {
                MutableLiveData<Boolean> followedLive = null;
                if (model != null) {
                    followedLive = model.getFollowedLive();
                }

                // Watching followedLive as field 3 routes its changes through onChangeVideoCall.
                this.updateLiveDataRegistration(3, followedLive);
                if (followedLive != null) {
                    followed = followedLive.getValue();
                }
            }

            // 0x70 covers a full invalidation, a model change or a liked change.
            if ((dirtyFlags & 0x70L) != 0L) {
                MutableLiveData<Boolean> likedLive = null;
                if (model != null) {
                    likedLive = model.getLikedLive();
                }

                // Watching likedLive as field 4 routes its changes through onChangeOnline.
                this.updateLiveDataRegistration(4, likedLive);
                if (likedLive != null) {
                    liked = likedLive.getValue();
                }
            }
        }

        // 0x800 is set when the user is not online: busy or offline icon.
        Drawable stateDrawable = null;
        if ((dirtyFlags & 0x800L) != 0L) {
            // State 2 is busy. Any other non-online state, including the 0 left when details are
            // missing, gets the offline icon.
            if (state == 2) {
                stateDrawable = AppCompatResources.getDrawable(this.ivOnline.getContext(), DrawableRes.mari_state_busy);

            } else {
                stateDrawable = AppCompatResources.getDrawable(this.ivOnline.getContext(), DrawableRes.mari_state_offline);
            }
        }

        Drawable face = null;
        // 0x800 is set in the same 0x62 branch whenever the user is not online, so stateDrawable
        // is already resolved when this falls back to it.
        if ((dirtyFlags & 0x62L) != 0L) {
            if (online) {
                face = AppCompatResources.getDrawable(this.ivOnline.getContext(), DrawableRes.mari_state_online);
            } else {
                face = stateDrawable;
            }
        }

        // All details views are updated together, and each click listener receives the current
        // details value, which may be null.
        if ((dirtyFlags & 0x62L) != 0L) {
            ImageBindings.setResourceImage(this.ivLike, img);
            ViewBindings.setOnClickWithValue(this.ivLike, likeAction, details);
            ViewBindings.setOnClickWithValue(this.ivCall, callAction, details);
            ViewBindingAdapter.setBackground(this.tvAge, ageBg);
            TextViewBindingAdapter.setText(this.tvAge, age);
            TextViewBindingAdapter.setText(this.tvNickname, name);
            TextViewBindingAdapter.setText(this.tvRate, rate);
            ImageViewBindingAdapter.setImageDrawable(this.ivOnline, face);
            ViewBindings.setOnClickWithValue(this.ivMessage, messageAction, details);
            // tvVedio shows the like count.
            TextViewBindingAdapter.setText(this.tvVedio, likeCount);
            this.ivMale.setVisibility(male ? View.VISIBLE : View.GONE);
            this.ivFemale.setVisibility(female ? View.VISIBLE : View.GONE);
        }

        if ((dirtyFlags & 0x70L) != 0L) {
            // liked may be null; each RecyclerBaseBinding decides how null is shown, and
            // AlbumRecyclerBinding treats it as false and hides its root.
            this.includeLeft.setLoadingVisible(liked);
        }

        if ((dirtyFlags & 0x68L) != 0L) {
            this.includeRight.setLoadingVisible(followed);
        }

        if ((dirtyFlags & 0x40L) != 0L) {
            ImageBindings.loadResourceImage(this.ivVideoCall, videoCallIcon);
        }

        // Runs any pending bindings of the included layouts now, so they update in the same pass
        // as this binding.
        ViewDataBinding.executeBindingsOn(this.includeLeft);
        ViewDataBinding.executeBindingsOn(this.includeRight);
    }

    static {
        // The album layout is included twice, at binding indexes 13 and 14.
        String[] includeLayouts = new String[] {"mari_fragment_album", "mari_fragment_album"};
        // 13 and 14 are the slots that receive the include bindings, and 9 is the slot of their
        // parent LinearLayout.
        int[] includeRes = new int[] {13, 14};
        int resId = LayoutRes.mari_fragment_album;
        int[] layoutRes = new int[] {resId, resId};
        INCLUDES.setIncludes(9, includeLayouts, includeRes, layoutRes);
        // Views without expressions are found by id and placed in slots 15 to 21, after the tagged
        // slots 0 to 14.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(IdRes.app_bar, 15);
        VIEW_ID_MAP.put(IdRes.toolbar_layout, 16);
        VIEW_ID_MAP.put(IdRes.iv_bg, 17);
        VIEW_ID_MAP.put(IdRes.details_tv_rate_title, 18);
        VIEW_ID_MAP.put(IdRes.toolbar, 19);
        VIEW_ID_MAP.put(IdRes.tv_vedio, 20);
        VIEW_ID_MAP.put(IdRes.tv_price, 21);
    }

    public AlbumFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 5 local fields match onFieldChange cases 0 to 4; the slot order must match the base
        // constructor's parameter order.
        super(bindingComponent, root, 5,
                (AppBarLayout)bindings[15],
                (ImageView)bindings[1],
                (MaterialButton)bindings[10],
                (TextView)bindings[5],
                (TextView)bindings[3],
                (TextView)bindings[8],
                (TextView)bindings[18],
                (ImageView)bindings[4],
                (RecyclerBaseBinding)bindings[13],
                (RecyclerBaseBinding)bindings[14],
                (ImageView)bindings[12],
                (ImageView)bindings[11],
                (ImageView)bindings[17],
                (LinearLayout)bindings[9],
                (MariIToolbar)bindings[19],
                (CollapsingToolbarLayout)bindings[16],
                (TextView)bindings[21],
                (TextView)bindings[20]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.ivLike.setTag(null);
        this.ivCall.setTag(null);
        this.tvAge.setTag(null);
        this.tvNickname.setTag(null);
        this.tvRate.setTag(null);
        this.ivOnline.setTag(null);
        this.ivMessage.setTag(null);
        this.ivVideoCall.setTag(null);
        this.viewDivider.setTag(null);
        this.coordinator = (CoordinatorLayout)bindings[0];
        this.coordinator.setTag(null);
        this.tvVedio = (TextView)bindings[2];
        this.tvVedio.setTag(null);
        this.ivMale = (ImageView)bindings[6];
        this.ivMale.setTag(null);
        this.ivFemale = (ImageView)bindings[7];
        this.ivFemale.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // Schedules the first full pass.
        invalidateAll();
    }

}
