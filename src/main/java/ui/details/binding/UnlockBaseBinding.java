/*
 * Holds the views of an unlock prompt: an action image, a large close image, a video image, a
 * title and the root RelativeLayout. It also holds the RechargePromptViewModel that a subclass
 * binds.
 */
package ui.details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.details.RechargePromptViewModel;

public abstract class UnlockBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final ImageView ivLargeClose;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RelativeLayout layoutRoot;
    public RechargePromptViewModel viewModel;

    public UnlockBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivAction, ImageView ivLargeClose, ImageView ivVideo, TextView tvTitle,
            RelativeLayout layoutRoot) {
        // localFieldCount sets how many observable fields a subclass may register;
        // UnlockDialogBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.ivAction = ivAction;
        this.ivLargeClose = ivLargeClose;
        this.ivVideo = ivVideo;
        this.tvTitle = tvTitle;
        this.layoutRoot = layoutRoot;
    }

}
