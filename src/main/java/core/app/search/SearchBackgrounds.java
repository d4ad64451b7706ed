package core.app.search;

import com.dralalin.marilive.R;

/** Background drawables of the search module, equal to R's. */
public class SearchBackgrounds {
    public static final int mari_search_et_bg = R.drawable.mari_search_et_bg;
}
