/*
 * Turns a layout id and an inflated view into the matching ViewDataBinding for five layouts.
 * sLayoutIdLookup first translates the global layout id into a local code from 1 to 5. The view's
 * tag is then compared with the one expected tag string for that code before the binding class is
 * constructed. Unknown layout ids yield null, and collectDependencies names two further mappers.
 */
package mari.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.videochat.databinding.CallActivityBindingImpl;
import app.videochat.databinding.CalledActivityBindingImpl;
import app.videochat.databinding.CallLiveBinding;
import app.videochat.databinding.TagItemBinding;
import app.videochat.databinding.VideoChatBindingImpl;

public class VideoDataBinderMapper extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout outside this table.
     */
    static final int LAYOUT_MARIVIDEOACTIVITYCALL = 1;
    static final int LAYOUT_MARIVIDEOACTIVITYCALLED = 2;
    static final int LAYOUT_MARIVIDEOACTIVITYSETTLEMENT = 3;
    static final int LAYOUT_MARIVIDEOACTIVITYVIDEOCHAT = 4;
    static final int LAYOUT_MARIVIDEOITEMTAG = 5;

    public static final SparseIntArray sLayoutIdLookup;

    static {
        sLayoutIdLookup = new SparseIntArray(5);
        sLayoutIdLookup.put(LayoutRes.mari_video_activity_call, LAYOUT_MARIVIDEOACTIVITYCALL);
        sLayoutIdLookup.put(LayoutRes.mari_video_activity_called, LAYOUT_MARIVIDEOACTIVITYCALLED);
        sLayoutIdLookup.put(LayoutRes.mari_video_activity_settlement, LAYOUT_MARIVIDEOACTIVITYSETTLEMENT);
        sLayoutIdLookup.put(LayoutRes.mari_video_activity_video_chat, LAYOUT_MARIVIDEOACTIVITYVIDEOCHAT);
        sLayoutIdLookup.put(LayoutRes.mari_video_item_tag, LAYOUT_MARIVIDEOITEMTAG);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base-adapters mapper and CommonDataBinderMapper as dependencies. A new list
        // and new mapper instances are built on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.common.CommonDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a layout missing from the table gives 0, skips the switch and returns null
        // rather than throwing.
        int localizedLayoutId = sLayoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root carries no tag is treated as an error rather than
            // ignored.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_MARIVIDEOACTIVITYCALL: {
                    // Only this exact string passes. Any other tag, such as
                    // "layout/mari_video_activity_call_1", throws IllegalArgumentException naming
                    // the received tag.
                    if("layout/mari_video_activity_call_0".equals(tag)) {
                        return new CallActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_video_activity_call is invalid. Received: " + tag);
                }
                case  LAYOUT_MARIVIDEOACTIVITYCALLED: {
                    if("layout/mari_video_activity_called_0".equals(tag)) {
                        return new CalledActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_video_activity_called is invalid. Received: " + tag);
                }
                // Codes map to classes by this switch, not by name: code 3 builds a
                // VideoChatBindingImpl and code 4 a CallLiveBinding.
                case  LAYOUT_MARIVIDEOACTIVITYSETTLEMENT: {
                    if("layout/mari_video_activity_settlement_0".equals(tag)) {
                        return new VideoChatBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_video_activity_settlement is invalid. Received: " + tag);
                }
                case  LAYOUT_MARIVIDEOACTIVITYVIDEOCHAT: {
                    if("layout/mari_video_activity_video_chat_0".equals(tag)) {
                        return new CallLiveBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_video_activity_video_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_MARIVIDEOITEMTAG: {
                    if("layout/mari_video_item_tag_0".equals(tag)) {
                        return new TagItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_video_item_tag is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup. Otherwise, only the first view's
        // tag is checked, and only for registered layouts.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLayoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
