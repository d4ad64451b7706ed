/*
 * Binds a popular-media item: the cover loads from the media's cover URL with a default
 * placeholder, and a click on the cover hands the media to the view model's onMediaSelected
 * function. The setters store the media or view model in inherited fields, set a dirty bit and
 * request a rebind; executeBindings later takes and clears the bits and updates only the views
 * they affect. Bit 0x1 stands for the media, 0x2 for the view model and 0x4 for a full
 * invalidation.
 */
package ui.details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import mari.details.layout.BindingIds;
import app.module.details.Drawables;
import mari.details.layout.IdRes;
import app.ui.details.VideoDetailsViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmaribase.data.model.MariMedia;

import kotlin.jvm.functions.Function1;

public class PopularItemBinding extends MediaBaseBinding {
    // views with includes
    public static final ViewDataBinding.IncludedLayouts includes = null;

    // views with ids
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Puts the play view into slot 2 of the three-slot array that mapBindings fills and the
        // constructor passes to the base class.
        viewsWithIds.put(IdRes.play_view, 2);
    }

    // views
    public final FrameLayout playContainer;
    public final RoundedImageView cover;

    public PopularItemBinding(DataBindingComponent bindingComponent, View root, Object[] layouts) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) layouts[2]
        );

        // Slots 0 and 1 hold the container and the cover; their tags are cleared after mapping so
        // the layout's binding tags do not stay on the views.
        playContainer = (FrameLayout) layouts[0];
        playContainer.setTag(null);
        cover = (RoundedImageView) layouts[1];
        cover.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 初始化 layout
     *
     * @param bindingComponent 组件
     * @param root             view
     */
    public PopularItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root
                , ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    /**
     * Starts with every bit set so hasPendingBindings reports true from construction; the
     * constructor's invalidateAll then narrows it to 0x4.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 alone falls inside both the 0x5 and 0x7 masks and
            // so redoes every binding.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for either id fails its cast with ClassCastException; any
        // other id returns false and changes nothing.
        if (BindingIds.model == variableId) {
            setMedia(((MariMedia) variable));
        } else if (BindingIds.viewModel == variableId) {
            setItem(((VideoDetailsViewModel) variable));
        } else {
            return false;
        }
        return true;
    }

    public void setMedia(MariMedia media) {
        this.media = media;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void setItem(VideoDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together under the lock means a setter running during this pass
        // leaves its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MariMedia media = this.media;
        String coverUrl = null;
        int placeholder = 0;
        VideoDetailsViewModel viewModel = this.viewModel;
        Function1 onMediaSelected = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (((dirtyFlags & 0x5L) != 0)) {
                // A null media leaves coverUrl null, which is still handed to the image loader
                // together with the placeholder.
                if (media != null) {
                    // read media.cover
                    coverUrl = media.getCover();
                }
            }
            // A null view model leaves onMediaSelected null, and that null is what the click
            // binding below receives.
            if (viewModel != null) {
                // read viewModel.onMediaSelected
                onMediaSelected = viewModel.getOnMediaSelected();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            placeholder = Drawables.mari_base_default_image;
        }
        // Example: after only setItem the flags are 0x2, so 0x2 & 0x5 is 0 and the cover is not
        // reloaded, while 0x2 & 0x7 is non-zero and the click handler is rebound with the current
        // media.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindings.loadWithPlaceholder(this.cover, coverUrl, placeholder);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindings.setOnClickWithValue(this.cover, onMediaSelected, media);
        }
    }
}
