package mari.policy;

import com.dralalin.marilive.R;

/**
 * Style ids, equal to R's.
 */
public final class StyleRes {
    public static final int Mari_Dialog_width_90 = R.style.Mari_Dialog_width_90;
}
