/*
 * Converts dp and sp to whole pixels with the display's density factors, adding 0.5 before the int
 * cast so positive results round to nearest.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    // 将dp值转换为像素值
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics density = context.getResources().getDisplayMetrics();
        // At density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, cast to 26.
        return (int) (dp * density.density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        DisplayMetrics density = context.getResources().getDisplayMetrics();
        // scaledDensity also includes the user's font-size setting.
        return (int) (sp * density.scaledDensity + 0.5f);
    }
}
