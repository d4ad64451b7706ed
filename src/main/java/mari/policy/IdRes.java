/*
 * Aliases the listed view ids to the app module's R.id, field for field; an id dropped from the
 * layouts breaks compilation here.
 */
package mari.policy;

import com.dralalin.marilive.R;

/**
 * View ids, equal to R's.
 */
public final class IdRes {
    /**
     * Case matters: each name must match its id exactly, capitals included.
     */
    public static final int login_Purplehalo = R.id.login_Purplehalo;
    public static final int login_Yellowhalo = R.id.login_Yellowhalo;
    public static final int login_iv_logo = R.id.login_iv_logo;
    public static final int login_tv_app_name = R.id.login_tv_app_name;
    public static final int tv_btn = R.id.tv_btn;
    public static final int bnb_item_icon = R.id.bnb_item_icon;
    public static final int mari_bnb_item_text = R.id.mari_bnb_item_text;
    public static final int bnb_item_badge = R.id.bnb_item_badge;
    public static final int mari_bnb_item_layout = R.id.mari_bnb_item_layout;
}
