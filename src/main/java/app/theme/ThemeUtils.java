package app.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/** Theme look-ups for widgets that read theme attributes. */
public final class ThemeUtils {

    /** The context the widget inflates with; no theme overlay is applied by this app. */
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
