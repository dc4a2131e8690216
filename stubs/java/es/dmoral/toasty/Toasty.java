// Stand-in for Toasty (es.dmoral:toasty 1.4.x, not served): coloured toasts with an optional icon,
// only the calls the app makes.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Platform icons take the place of Toasty's own icons and, unlike Toasty, are not tinted
        // to the white text colour.
        return custom(context, message, withIcon ? android.R.drawable.ic_delete : 0, ERROR_COLOR, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? android.R.drawable.ic_dialog_alert : 0, WARNING_COLOR, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, 0, NORMAL_COLOR, duration);
    }

    private static Toast custom(Context context, CharSequence message, int iconRes, int tintColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        // Toasty tints a 9-patch frame from its own layout; this stub draws a plain rounded
        // rectangle with a 24dp corner radius instead.
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackground(background);
        int pad = (int) (12 * density);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        if (iconRes != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            view.setCompoundDrawablePadding(pad);
        }
        toast.setView(view);
        return toast;
    }
}
