/*
 * Holds the tag list, title, uid, intro, profile and tags-title views of a details section, plus
 * the VideoDetailsViewModel that subclasses bind.
 */
package ui.details.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.details.VideoDetailsViewModel;

public abstract class DetailsBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvTags;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUid;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvProfile;
    @NonNull
    public final TextView tvTagsTitle;
    public VideoDetailsViewModel viewModel;
    public DetailsBaseBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvTags, TextView tvTitle, TextView tvUid, TextView tvIntro,
            TextView tvProfile, TextView tvTagsTitle) {
        // localFieldCount sets how many observable fields a subclass may register;
        // DetailsProfileBinding passes 2.
        super(bindingComponent, root, localFieldCount);
        this.rvTags = rvTags;
        this.tvTitle = tvTitle;
        this.tvUid = tvUid;
        this.tvIntro = tvIntro;
        this.tvProfile = tvProfile;
        this.tvTagsTitle = tvTagsTitle;
    }
}
