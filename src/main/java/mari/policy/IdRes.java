package mari.policy;

import com.dralalin.marilive.R;

/**
 * View ids, equal to R's.
 */
public final class IdRes {
    public static final int login_Purplehalo = R.id.login_Purplehalo;
    public static final int login_Yellowhalo = R.id.login_Yellowhalo;
    public static final int login_iv_logo = R.id.login_iv_logo;
    public static final int login_tv_app_name = R.id.login_tv_app_name;
}
