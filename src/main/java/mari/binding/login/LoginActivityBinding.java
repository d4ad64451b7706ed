/*
 * Binds the login layout's title text, message text and three clickable icons to a LoginViewModel.
 * Changes arrive three ways: setViewModel, the title and message LiveData observed through local
 * fields 0 and 1, and invalidateAll. Each sets a bit in mDirtyFlags and leads to executeBindings,
 * which reads and clears the bits and refreshes only the views those bits touch. Reads and writes
 * of mDirtyFlags happen under the object's lock, while the view updates in executeBindings run
 * outside it.
 */
package mari.binding.login;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.ViewBindings;
import app.login.DataBindingIds;
import mari.policy.IdRes;
import app.login.view.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dirty bits: 1 means the title LiveData changed, 2 the message LiveData changed, 4 the viewModel
 * was replaced, 8 a full rebind. executeBindings() uses mask 12 (4|8) for click actions, 13 (1|4|8) for the
 * title and 14 (2|4|8) for the message. For example, a title change sets 1, and 1 & 14 is 0, so
 * the message text is left alone.
 */
public class LoginActivityBinding extends LoginBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views without binding expressions are found by id and stored in slots 6 to 9 of the array
     * mapBindings builds. The constructor reads those same slots for the halo, logo and app-name
     * views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.login_Purplehalo, 6);
        sViewsWithIds.put(IdRes.login_Yellowhalo, 7);
        sViewsWithIds.put(IdRes.login_iv_logo, 8);
        sViewsWithIds.put(IdRes.login_tv_app_name, 9);
    }
    
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit is set and hasPendingBindings() reports pending work before the first invalidateAll().
     */
    public long mDirtyFlags = -1;

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root, 1 and 2 the message and title texts, 3 to 5 the icons, and 6
        // to 9 the id-mapped views above.
        this(bindingComponent,root, mapBindings(bindingComponent,root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are replaced by the full-rebind bit 8,
            // which every mask in executeBindings() includes.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title LiveData and 1 the message LiveData, matching the updateLiveDataRegistration calls in
        // executeBindings(). Any other id reports no change.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((MutableLiveData<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Only the catch-all id counts. A change reported under any other property id returns
        // false and leaves the flags untouched, so no rebind follows.
        if (fieldId == DataBindingIds.all){
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelMessage(MutableLiveData<SpannableStringBuilder> ViewModelMessage, int fieldId) {
        if (fieldId == DataBindingIds.all){
            synchronized(this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller this layout has no such variable.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LoginViewModel ViewModel) {
        // Null is accepted. executeBindings() then sets both texts and all three click actions to null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4;
        }
        // requestRebind schedules executeBindings, which picks up bit 4 and re-reads every value
        // from the new model.
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A change that arrives while executeBindings() runs sets a bit again and
        // is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        String viewModelTitleString = null;
        SpannableStringBuilder viewModelMessageString = null;
        Function0<Unit> viewModelTriggersThirdCounterTrigger = null;
        LoginViewModel.LoginLiveData viewModelLiveData = null;
        LiveData viewModelTitle = null;
        LiveData viewModelMessage = null;
        Function0<Unit> viewModelTriggersFirstCounterTrigger = null;
        Function0<Unit> viewModelTriggersSecondCounterTrigger = null;
        LoginViewModel.ResultTriggers viewModelTriggers2 = null;

        // Trace for a new view model: bit 4 alone passes masks 12, 13 and 14, so triggers, title
        // and message are all re-read. A message change sets only bit 2, which passes 14 but not
        // 12 or 13, so the triggers and title stay as they were.
        if ((dirtyFlags & 15) != 0) {
            if((dirtyFlags & 12) != 0) {
                if(viewModel != null) {
                    viewModelTriggers2 = viewModel.getTriggers();
                }
                // With a null model the triggers object stays null, so all three actions remain
                // null and the icons receive null actions.
                if ( viewModelTriggers2 != null ){
                    viewModelTriggersThirdCounterTrigger = viewModelTriggers2.getThirdCounterTrigger();
                    viewModelTriggersFirstCounterTrigger = viewModelTriggers2.getFirstCounterTrigger();
                    viewModelTriggersSecondCounterTrigger = viewModelTriggers2.getSecondCounterTrigger();
                }
            }
            if (viewModel != null) {
                viewModelLiveData = viewModel.getLiveData();
            }
            if((dirtyFlags & 13) != 0) {
                if ( viewModelLiveData != null ){
                    viewModelTitle = viewModelLiveData.getErrorText();
                }
                // Re-registers slot 0 on the current title LiveData so that a new model's LiveData
                // is observed. Passing null drops the old registration.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // getValue can be null before the LiveData has been set, and that null is
                    // passed on to setText.
                    viewModelTitleString = (String) viewModelTitle.getValue();
                }
            }
            if((dirtyFlags & 14) != 0) {
                if ( viewModelLiveData != null ){
                    viewModelMessage = viewModelLiveData.getMessage();
                }
                updateLiveDataRegistration(1, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageString = (SpannableStringBuilder) viewModelMessage.getValue();
                }
            }
        }
        if ((dirtyFlags & 12) != 0) {
            ViewBindings.setOnClickAction(this.firstIcon, viewModelTriggersFirstCounterTrigger);
            ViewBindings.setOnClickAction(this.secondIcon, viewModelTriggersSecondCounterTrigger);
            ViewBindings.setOnClickAction(this.thirdIcon, viewModelTriggersThirdCounterTrigger);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageString);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleString);
        }
    }

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, matching the two LiveData slots handled in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to find these views.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Sets bit 8 and requests the first full bind, so every view gets its initial value.
        invalidateAll();
    }
}
