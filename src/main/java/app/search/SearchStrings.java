package app.search;

import com.dralalin.marilive.R;

/** String ids of the search module, equal to R's. */
public class SearchStrings {
    public static final int mari_search_no_found = R.string.mari_search_no_found;
    public static final int mari_base_uid = R.string.mari_base_uid;
}
