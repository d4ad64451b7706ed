/*
 * Binds the feedback layout to a FeedbackViewModel in both directions. Setting the view model, or
 * a change in any of its three observed LiveData values, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, re-reads only the values whose bits
 * are set, re-registers the observers and pushes the results into the views. Text typed into
 * feedbackInput goes back through inputListener into the input LiveData. The bits are 0x1 closed
 * changed, 0x2 input changed, 0x4 submitting changed, 0x8 view model replaced and 0x10 full
 * invalidation.
 */
package app.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.livedata.ObservableValue;
import app.ui.binding.ViewBindings;
import app.mari.binding.ChatFlags;
import app.mari.binding.IdRes;
import app.chat.viewmodel.FeedbackViewModel;

import com.dralalin.libmaribase.widget.MariIToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FeedbackBinding extends FeedbackBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag. Slots 0 to 4 are tagged views and slots 5 and 6 come from this table, giving the 7
     * slots requested in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        sViewsWithIds.put(IdRes.feed_back_toolbar, 5);

        sViewsWithIds.put(IdRes.message_recycler, 6);

    }

    // writes the edited text back into viewModel.inputText
    public InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once executeBindings has attached it as the watcher.
            // Nothing is written if either the view model or its input LiveData is null, so edits
            // made before a view model is set are not stored.
            final String newValue = TextViewBindingAdapter.getTextString(feedbackInput);
            final FeedbackViewModel viewModel = FeedbackBinding.this.viewModel;
            // viewModel != null
            final boolean viewModelInputTextJavaLangObjectNull = (viewModel != null);
            if (viewModelInputTextJavaLangObjectNull) {
                // viewModel.inputText
                final MutableLiveData<String> viewModelInputText = viewModel.getInput();
                // viewModel.inputText != null
                final boolean viewModelInputTextJavaLangObjectNull2 = (viewModelInputText != null);


                if (viewModelInputTextJavaLangObjectNull2) {

                    viewModelInputText.setValue(((String) (newValue)));
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10 before any
     * binding pass runs.
     */
    public long dirtyFlags = -1;
    // views
    public final LinearLayout rootLayout;

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7
                , includes, sViewsWithIds));
    }
    public FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives observer slots 0 to 2, matching the cases in
        // onFieldChange and the ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (MariIToolbar) bindings[5]
            , (EditText) bindings[4]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.feedbackInput.setTag(null);
        this.feedbackImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 0x10 alone is enough: every mask tested in
            // executeBindings includes it, so the next pass refreshes every view and also attaches
            // the text watcher.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the observers registered in executeBindings. Returning true tells the
        // framework a rebind is needed; false means the change is ignored.
        switch (localFieldId) {
            case 0: {
                return ObservableInt((ObservableValue<Boolean>) object, fieldId);
            }
            case 1: {
                return onInputTextChanged((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return ObservableBoolean((ObservableValue<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    public final boolean onInputTextChanged(MutableLiveData<String> onInputTextChanged, int fieldId) {
        // Only the whole-object notification id counts; any other field id is reported as not
        // handled and sets no bit.
        if (fieldId == ChatFlags._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean ObservableBoolean(ObservableValue<Boolean> ObservableBoolean, int fieldId) {
        if (fieldId == ChatFlags._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean ObservableInt(ObservableValue<Boolean> ObservableInt, int fieldId) {
        if (fieldId == ChatFlags._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (ChatFlags.viewModel == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FeedbackViewModel viewModel) {
        // Bit 0x8 is in every view mask, so a new view model refreshes all bound views on the next
        // pass. A null one hides titleText and contentLayout, clears both click actions and sets
        // the input text to null.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(ChatFlags.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive while views are being
        // updated set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        final FeedbackViewModel viewModel = this.viewModel;
        // viewModel.inputText.value
        String viewModelInputTextJavaLangObject;
        // viewModel.onImageClick
        Function0<Unit> androidDatabindingCollectionsFunction0Unit;
        // viewModel.onTextClick
        Function0<Unit> androidDatabindingCollectionsFunction0Unit2;
        // viewModel.textVisible.value
        boolean ObservableField2;
        // viewModel.contentVisible.value
        boolean ObservableField3;

        // 31 covers all five bits; when none is set, every value keeps its default and no setter
        // below runs.
        if ((dirtyFlags & 31L) != 0) {


                // 25 is 0x10, 0x8 and 0x1: a full invalidation, a new view model or a change to
                // the closed LiveData. Example: with only 0x1 set, only this branch reads a value,
                // and of the setters below only the titleText visibility runs.
                if ((dirtyFlags & 25L) != 0) {
                        LiveData<Boolean> ObservableInt = null;

                        if (viewModel != null) {
                            // read viewModel.textVisible
                            ObservableInt = viewModel.getClosed();
                        }
                        // Re-registering slot 0 moves the observer to the current LiveData, or
                        // drops it when that is null. safeUnbox then turns a null value into
                        // false, which hides titleText.
                        updateLiveDataRegistration(0, ObservableInt);


                        // read viewModel.textVisible.value
                        ObservableField2 = ViewDataBinding.safeUnbox(ObservableInt != null ? ObservableInt.getValue() : null);

                } else {
                        ObservableField2 = false;
                }
                if ((dirtyFlags & 26L) != 0) {
                        LiveData<String> viewModelInputText = null;

                        if (viewModel != null) {
                            // read viewModel.inputText
                            viewModelInputText = viewModel.getInput();
                        }
                        updateLiveDataRegistration(1, viewModelInputText);


                        if (viewModelInputText != null) {
                            // read viewModel.inputText.value
                            viewModelInputTextJavaLangObject = viewModelInputText.getValue();
                        } else {
                            viewModelInputTextJavaLangObject = null;
                        }
                } else {
                        viewModelInputTextJavaLangObject = null;
                }
                // 28 pairs the submitting bit 0x4 with the full and view model bits; this value
                // drives contentLayout visibility.
                if ((dirtyFlags & 28L) != 0) {
                        LiveData<Boolean> ObservableField = null;

                        if (viewModel != null) {
                            // read viewModel.contentVisible
                            ObservableField = viewModel.getSubmitting();
                        }
                        updateLiveDataRegistration(2, ObservableField);


                        // read viewModel.contentVisible.value
                        ObservableField3 = ViewDataBinding.safeUnbox(ObservableField != null ? ObservableField.getValue() : null);

                } else {
                        ObservableField3 = false;
                }
                // Click actions depend only on the view model object, so mask 24 (0x10 and 0x8) is
                // enough. onReset goes to titleText and onSubmit goes to feedbackImage.
                if ((dirtyFlags & 24L) != 0 && viewModel != null) {
                        // read viewModel.onTextClick
                        androidDatabindingCollectionsFunction0Unit2 = viewModel.getOnReset();
                        // read viewModel.onImageClick
                        androidDatabindingCollectionsFunction0Unit = viewModel.getOnSubmit();
                } else {
                        androidDatabindingCollectionsFunction0Unit = null;
                        androidDatabindingCollectionsFunction0Unit2 = null;
                }
        } else {
            androidDatabindingCollectionsFunction0Unit = null;
            ObservableField3 = false;
            viewModelInputTextJavaLangObject = null;
            androidDatabindingCollectionsFunction0Unit2 = null;
            ObservableField2 = false;
        }
        if ((dirtyFlags & 24L) != 0) {

            ViewBindings.setOnClickAction(this.titleText, androidDatabindingCollectionsFunction0Unit2);
            ViewBindings.setOnClickAction(this.feedbackImage, androidDatabindingCollectionsFunction0Unit);
        }
        if ((dirtyFlags & 25L) != 0) {

            ViewBindings.setVisibleOrGone(this.titleText, ObservableField2);
        }
        if ((dirtyFlags & 28L) != 0) {

            ViewBindings.setVisibleOrGone(this.contentLayout, ObservableField3);
        }
        if ((dirtyFlags & 26L) != 0) {

            // TextViewBindingAdapter.setText leaves the EditText untouched when the text already
            // matches, so a value just written back by inputListener is not set again.
            TextViewBindingAdapter.setText(this.feedbackInput, viewModelInputTextJavaLangObject);
        }
        // Only a full invalidation (0x10) attaches the watcher. Setting a new view model keeps the
        // existing listener, which reads viewModel afresh at each change.
        if ((dirtyFlags & 16L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.feedbackInput, null, null, null, inputListener);
        }
    }
}
