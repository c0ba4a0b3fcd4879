// Stand-in for the dp conversion of the AndroidPicker library's common module
// (external.picker.common.util.DensityUtil), which no registry serves: only the members this app calls.
package external.picker.common.util;

import android.content.Context;

/** Converts dp to pixels. */
public class DensityUtil {

    public static int toPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
