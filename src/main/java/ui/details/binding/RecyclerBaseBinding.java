/*
 * Base for bindings whose layout holds a RecyclerView and a nullable loading flag. Subclasses
 * decide through setLoadingVisible how the flag is shown, which lets AlbumFragmentBinding drive
 * its included layouts through this type.
 */
package ui.details.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView albumRecycler;
    public Boolean loading;

    public RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView albumRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.albumRecycler = albumRecycler;
    }

    public abstract void setLoadingVisible(@Nullable Boolean value);
}
