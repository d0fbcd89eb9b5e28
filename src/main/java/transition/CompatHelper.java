/*
 * Wraps four platform setters as static calls taking their targets as arguments: clearing a
 * notification builder's bubble metadata, toggling system-generated contextual actions, marking a
 * notification action contextual, and saving CoordinatorLayout styleable attribute data with
 * coordinatorLayoutStyle as default attribute and 0 as default style. Each of these platform
 * methods needs Android API level 29 or later.
 */
package transition;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alroro.avvnlvigilance.R;

public abstract class CompatHelper {
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void setAllowGeneratedActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }
}
