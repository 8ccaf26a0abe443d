package toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.launcher.GrandMobileApp;

/**
 * Toasts for the launcher and the in-game screens: plain ones from a string id or text, and styled
 * ones (an icon and text on a coloured plate) for success and error notices.
 */
public final class ToastHelper {

    /** Typeface of the styled toasts' text; null keeps the default one. */
    public static Typeface typeface;

    private static final int SUCCESS_COLOR = 0xFF2E7D32;
    private static final int ERROR_COLOR = 0xFFC62828;

    private ToastHelper() {
    }

    /** A short toast with the string, from anywhere in the app. */
    public static void show(int resId) {
        Toast.makeText(GrandMobileApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /** The toast on the activity's UI thread, for callers on the engine's or a timer's thread. */
    public static void show(int resId, Activity activity, int duration) {
        activity.runOnUiThread(() -> Toast.makeText(activity, resId, duration).show());
    }

    /** As {@link #show(int, Activity, int)}, with the text read from the given context. */
    public static void show(Context context, int resId, Activity activity, int duration) {
        String text = context.getString(resId);
        activity.runOnUiThread(() -> Toast.makeText(activity, text, duration).show());
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(int resId, Context context) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast success(Activity activity, String text, int duration) {
        return makeStyled(activity, text, null, SUCCESS_COLOR, 0xFFFFFFFF, duration);
    }

    public static Toast error(Activity activity, String text, int duration) {
        return makeStyled(activity, text, null, ERROR_COLOR, 0xFFFFFFFF, duration);
    }

    public static Toast error(int resId, Activity activity) {
        return error(activity, activity.getString(resId), Toast.LENGTH_SHORT);
    }

    /** A toast whose view is the icon (when given) and the text on a rounded plate of plateColor. */
    public static Toast makeStyled(Context context, String text, Drawable icon, int plateColor, int textColor, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);
        LinearLayout plate = new LinearLayout(context);
        plate.setOrientation(LinearLayout.HORIZONTAL);
        plate.setGravity(Gravity.CENTER_VERTICAL);
        plate.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(plateColor);
        background.setCornerRadius(8 * density);
        plate.setBackground(background);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(pad / 2);
            plate.addView(iconView, params);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        plate.addView(textView);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(plate);
        return toast;
    }

    /** The two parts appended to the builder, e.g. the API base and a path. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    // spellings the sources call
    public static Toast make(Context context, CharSequence text, int duration) { return makeText(context, text, duration); }
    public static Toast make(Context context, int resId, int duration) { return makeText(context, resId, duration); }
    public static void showToast(int resId) { show(resId); }
}
