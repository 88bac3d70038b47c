/*
 * Converts dp to px by the display density, rounding to the nearest pixel.
 */
package cn.com.pellaro.h5framework.h5util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpPx {
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }
}
