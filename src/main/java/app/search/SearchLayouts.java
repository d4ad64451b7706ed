package app.search;

import com.dralalin.marilive.R;

/** Layout ids of the search module, equal to R's. */
public class SearchLayouts {
    public static final int mari_search_activity = R.layout.mari_search_activity;
    public static final int mari_search_item = R.layout.mari_search_item;
    public static final int mari_search_history_item = R.layout.mari_search_history_item;
}
