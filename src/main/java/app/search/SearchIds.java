package app.search;

import com.dralalin.marilive.R;

/** View ids of the search screen, equal to R's. */
public class SearchIds {
    public static final int cl_title = R.id.cl_title;
    public static final int iv_back = R.id.iv_back;
    public static final int flow_layout = R.id.flow_layout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int et_input = R.id.et_input;
}
