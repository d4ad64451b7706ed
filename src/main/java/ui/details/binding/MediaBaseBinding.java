/*
 * Base for bindings that show a cover image, holding the cover view plus the MariMedia item and
 * VideoDetailsViewModel that subclasses bind.
 */
package ui.details.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dralalin.libmaribase.data.model.MariMedia;

import app.ui.details.VideoDetailsViewModel;

public abstract class MediaBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivCover;
    public MariMedia media;
    public VideoDetailsViewModel viewModel;
    public MediaBaseBinding( Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView ivCover) {
        super(bindingComponent, root, localFieldCount);
        this.ivCover = ivCover;
    }
}
