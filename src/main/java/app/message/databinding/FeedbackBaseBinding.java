/*
 * Abstract holder for the feedback screen's toolbar, text input, image and list views, plus the
 * FeedbackViewModel they are bound to. A subclass finds the views in the inflated layout and hands
 * them to the constructor, then drives all updates.
 */
package app.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.viewmodel.FeedbackViewModel;

import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class FeedbackBaseBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass setter and read on each binding pass.
     */
    public FeedbackViewModel viewModel;

    public final MariIToolbar feedbackToolbar;

    public final EditText feedbackInput;

    public final ImageView feedbackImage;

    public final RecyclerView feedbackList;

    public FeedbackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MariIToolbar feedbackToolbar, EditText feedbackInput, ImageView feedbackImage, RecyclerView
        feedbackList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackToolbar = feedbackToolbar;
        this.feedbackInput = feedbackInput;
        this.feedbackImage = feedbackImage;
        this.feedbackList = feedbackList;
    }
}
