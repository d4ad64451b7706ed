/*
 * Base of a search result row. It holds the avatar and nickname views, fixed at construction, and
 * the mUserInfo and mViewModel variables, which the subclass writes through its setters and reads
 * when binding.
 */
package app.search.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchItemBindingBase extends ViewDataBinding {
    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;
    public final android.widget.TextView nicknameText;
    public com.dralalin.modulemarisearch.data.model.MariSearchUserInfo mUserInfo;
    public mari.search.viewmodel.SearchViewModel mViewModel;

    public SearchItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.makeramen.roundedimageview.RoundedImageView avatarImage
        , android.widget.TextView nicknameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
    }
}
