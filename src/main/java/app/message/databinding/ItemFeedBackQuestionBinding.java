/*
 * Binds a question row that draws nothing itself. setVariable stores the item or the view model
 * under the ChatFlags ids and invalidates; any other id returns false. When an item is set, bind
 * makes a tap on the row pass that item to the view model's onQuestionSelected.
 */
package app.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.FeedbackViewModel;
import app.core.base.databinding.RebindingBinding;
import app.mari.binding.ChatFlags;

import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel;

/**
 * One FAQ question (mari_item_feed_back_question): a tap selects it in the view model (the adapter
 * writes the text).
 */
public class ItemFeedBackQuestionBinding extends RebindingBinding {
    private MariFeedBackQuestionModel item;
    private FeedbackViewModel viewModel;

    public ItemFeedBackQuestionBinding(DataBindingComponent component, View root) {
        // One slot: the root is the only view this binding maps.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private ItemFeedBackQuestionBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (ChatFlags.itemBrId == variableId) {
            item = (MariFeedBackQuestionModel) value;
        } else if (ChatFlags.viewModelBrId == variableId) {
            viewModel = (FeedbackViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        if (item == null) return;
        final MariFeedBackQuestionModel row = item;
        // The row is captured at bind time, but viewModel is read from the field when the tap
        // happens. Without a view model, no listener is set.
        if (viewModel != null) getRoot().setOnClickListener(v -> viewModel.getOnQuestionSelected().invoke(row));
    }
}
