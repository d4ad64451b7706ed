/*
 * Names the view ids of the mine module's bound layouts, each copied from the same-named field of
 * mari.mine.R, so an id dropped from a layout fails to compile here.
 */
package mine.databinding;

import mari.mine.R;

/** View ids of the mine module's bound layouts, equal to R's. */
public class MineIds {
    public static final int tl_mari_mine_title = R.id.tl_mari_mine_title;
    public static final int ll_setting_content = R.id.ll_setting_content;
    public static final int cl_language = R.id.cl_language;
    /**
     * Names must match R's spelling exactly, or the reference to R fails.
     */
    public static final int cl_persion_privacy = R.id.cl_persion_privacy;
    public static final int cl_terms_service = R.id.cl_terms_service;
    public static final int cl_rate_app = R.id.cl_rate_app;
    public static final int cl_update = R.id.cl_update;
    public static final int tl_sex_title = R.id.tl_sex_title;
    public static final int cl_boy = R.id.cl_boy;
    public static final int tv_persion_boy = R.id.tv_persion_boy;
    public static final int cl_girl = R.id.cl_girl;
    public static final int tv_persion_girl = R.id.tv_persion_girl;
}
