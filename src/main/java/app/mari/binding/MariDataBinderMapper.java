/*
 * Resolves data-binding objects for eight message-screen layouts: a static table turns each layout
 * resource id into an index 1 to 8, getDataBinder checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding class, and getLayoutId maps such a tag
 * back to the layout id. collectDependencies hands two further mappers to the data-binding
 * library, and convertBrIdToString names the three ChatFlags ids. A layout's index, tag string and
 * binding class must stay in step across layoutIds, the switch in getDataBinder and getLayoutId.
 */
package app.mari.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.message.databinding.FeedbackBinding;
import app.message.databinding.IncludeInputBinding;
import app.message.databinding.MessageMoreMenuBinding;
import app.message.databinding.ItemFeedBackQuestionBinding;
import app.message.databinding.ItemMessageConversationBinding;
import app.message.databinding.MessageBinding;
import app.message.databinding.MessageTabsBinding;
import app.message.databinding.RefreshListBinding;
import app.common.CommonDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class MariDataBinderMapper
  extends DataBinderMapper
{
  /**
   * Keys are layout resource ids and values are indices starting at 1, because SparseIntArray.get
   * returns 0 for an absent key, so 0 means the layout is not handled here.
   */
  public static final SparseIntArray layoutIds;
  
  static
  {
    // Capacity 8 matches the eight entries; ids and layoutIds are the same object, so puts through
    // either name fill the one table.
    SparseIntArray ids = new SparseIntArray(8);
    layoutIds = ids;
    ids.put(LayoutRes.mari_activity_feed_back, 1);
    layoutIds.put(LayoutRes.mari_activity_message_chat, 2);
    layoutIds.put(LayoutRes.mari_fragment_main_message, 3);
    layoutIds.put(LayoutRes.mari_fragment_recycler_layout, 4);
    layoutIds.put(LayoutRes.mari_include_input, 5);
    layoutIds.put(LayoutRes.mari_include_more_menu, 6);
    layoutIds.put(LayoutRes.mari_item_feed_back_question, 7);
    layoutIds.put(LayoutRes.mari_item_message_conversation, 8);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies()
  {
    ArrayList<DataBinderMapper> list = new ArrayList<>(2);
    list.add(new DataBinderMapperImpl());
    list.add(new CommonDataBinderMapper());
    return list;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    // A layout not in the table yields 0 and falls through to return null; a registered layout
    // whose view has no tag, or a tag other than the one listed for its index, throws instead of
    // returning a binding.
    int index = layoutIds.get(layoutId);
    if (index > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (index)
      {
      default: 
        return null;
      // Binding class names do not follow layout names, e.g. index 2, mari_activity_message_chat,
      // builds MessageBinding, and index 4, mari_fragment_recycler_layout, builds
      // RefreshListBinding.
      case 8: 
        if ("layout/mari_item_message_conversation_0".equals(tag)) {
          return new ItemMessageConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_item_message_conversation is invalid. Received: " + tag);
      case 7: 
        if ("layout/mari_item_feed_back_question_0".equals(tag)) {
          return new ItemFeedBackQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_item_feed_back_question is invalid. Received: " + tag);
      case 6: 
        if ("layout/mari_include_more_menu_0".equals(tag)) {
          return new MessageMoreMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_include_more_menu is invalid. Received: " + tag);
      case 5: 
        if ("layout/mari_include_input_0".equals(tag)) {
          return new IncludeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_include_input is invalid. Received: " + tag);
      case 4: 
        if ("layout/mari_fragment_recycler_layout_0".equals(tag)) {
          return new RefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_fragment_recycler_layout is invalid. Received: " + tag);
      case 3: 
        if ("layout/mari_fragment_main_message_0".equals(tag)) {
          return new MessageTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_fragment_main_message is invalid. Received: " + tag);
      case 2: 
        if ("layout/mari_activity_message_chat_0".equals(tag)) {
          return new MessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_activity_message_chat is invalid. Received: " + tag);
      case 1: 
        if ("layout/mari_activity_feed_back_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mari_activity_feed_back is invalid. Received: " + tag);
      }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    // The array form only checks that the first view of a registered layout carries a tag and
    // returns null in every case, so none of these layouts is built from several root views.
    if ((views != null) && (views.length != 0))
    {
      int index = layoutIds.get(layoutId);
      if ((index > 0) && (views[0].getTag() == null)) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag)
  {
    // A tag that matches no case returns 0; a null tag makes the String switch throw
    // NullPointerException.
    switch (tag)
    {
      case "layout/mari_activity_feed_back_0": return LayoutRes.mari_activity_feed_back;
      case "layout/mari_activity_message_chat_0": return LayoutRes.mari_activity_message_chat;
      case "layout/mari_fragment_main_message_0": return LayoutRes.mari_fragment_main_message;
      case "layout/mari_fragment_recycler_layout_0": return LayoutRes.mari_fragment_recycler_layout;
      case "layout/mari_include_input_0": return LayoutRes.mari_include_input;
      case "layout/mari_include_more_menu_0": return LayoutRes.mari_include_more_menu;
      case "layout/mari_item_feed_back_question_0": return LayoutRes.mari_item_feed_back_question;
      case "layout/mari_item_message_conversation_0": return LayoutRes.mari_item_message_conversation;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId)
  {
    // Ids are compared in the order _all, item, viewModel and the first match wins; any other id
    // gives null.
    return localId == ChatFlags._all ? "_all" : localId == ChatFlags.item ? "item"
        : localId == ChatFlags.viewModel ? "viewModel" : null;
  }
}
