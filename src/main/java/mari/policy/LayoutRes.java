package mari.policy;

import com.dralalin.marilive.R;

/**
 * Layout ids, equal to R's.
 */
public final class LayoutRes {
    public static final int mari_layout_dialog_ask_policy = R.layout.mari_layout_dialog_ask_policy;
}
