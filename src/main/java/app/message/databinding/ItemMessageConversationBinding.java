/*
 * Fills a conversation row from its item model and wires its taps. setVariable takes the item or
 * the view model under the ChatFlags ids and invalidates. bind then writes the five views and,
 * when a view model is set, sends a portrait tap to onOpenProfile and a row tap to onOpenChat with
 * that item. With no item, bind leaves the views as they were.
 */
package app.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.ConversationListViewModel;
import app.core.base.databinding.RebindingBinding;
import app.mari.binding.ChatFlags;
import app.ui.binding.ViewBindings;

import com.dralalin.modulemarimessage.data.model.MariMessageConversationItemModel;

import f.n.p.avatar.AvatarLoader;

/**
 * One row of the conversation list (mari_item_message_conversation): portrait, name, last
 * message, time and unread count; the portrait opens the profile, the row the chat.
 */
public class ItemMessageConversationBinding extends RebindingBinding {
    public final ImageView portrait;
    public final TextView nickname;
    public final TextView message;
    public final TextView time;
    public final TextView unread;
    private MariMessageConversationItemModel item;
    private ConversationListViewModel viewModel;

    public ItemMessageConversationBinding(DataBindingComponent component, View root) {
        // Six slots: the root at 0 and the five child views at 1 to 5, matching the casts below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, null));
    }

    private ItemMessageConversationBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        portrait = (ImageView) views[1];
        nickname = (TextView) views[2];
        message = (TextView) views[3];
        time = (TextView) views[4];
        unread = (TextView) views[5];
        // Clears the tags of slots 1 to 5 only; the root's tag is cleared separately below.
        for (int i = 1; i < 6; i++) ((View) views[i]).setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (ChatFlags.itemBrId == variableId) {
            item = (MariMessageConversationItemModel) value;
        } else if (ChatFlags.viewModelBrId == variableId) {
            viewModel = (ConversationListViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        if (item == null) return;
        final MariMessageConversationItemModel row = item;
        AvatarLoader.loadAvatar(portrait, row.getPortrait(), row.getUid());
        nickname.setText(row.getNickname());
        message.setText(row.getMessage());
        time.setText(row.getTime());
        // The count is always written, and visibility depends on the count being above zero. For 3
        // the view shows "3"; for 0 it writes "0" and passes false.
        unread.setText(String.valueOf(row.getUnreadMessageCount()));
        ViewBindings.setVisibleOrInvisible(unread, row.getUnreadMessageCount() > 0);
        // Without a view model, both listeners stay as an earlier bind left them.
        if (viewModel != null) {
            portrait.setOnClickListener(v -> viewModel.getOnOpenProfile().invoke(row));
            getRoot().setOnClickListener(v -> viewModel.getOnOpenChat().invoke(row));
        }
    }
}
