/*
 * A text view that sets its line height from styled attributes whenever the theme's
 * textAppearanceLineHeightEnabled flag is true or absent. The constructor reads the view's own
 * line height attributes first and stops if one resolves. Otherwise it takes the text appearance
 * resource and applies the line height declared there. resolveLineHeight does the lookup for both
 * paths, and setTextAppearance repeats the appearance step each time the appearance changes.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.StyleableAttrs;
import app.theme.ThemeUtils;

import com.alroro.avvnlvigilance.R;

@SuppressLint("AppCompatCustomView")
public final class LineHeightTextView extends AppCompatTextView {
  public LineHeightTextView(Context context, AttributeSet attrs) {
    // The base class is built on the context returned by ThemeUtils.wrapContext, and getContext
    // below returns that wrapped context.
    super(ThemeUtils.wrapContext(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);

    Context localContext = getContext();
    if (ThemeUtils.resolveBoolean(localContext, R.attr.textAppearanceLineHeightEnabled, true)) {
      Resources.Theme theme = localContext.getTheme();
      int[] attrsToApply = StyleableAttrs.TEXT_VIEW_ATTRS;
      // A line height from the view's own attributes takes precedence.
      TypedArray ta = theme.obtainStyledAttributes(attrs, attrsToApply, android.R.attr.textViewStyle, 0);
      int lineHeight = resolveLineHeight(localContext, ta, 1, 2);
      ta.recycle();
      // -1 is resolveLineHeight's not-found value; any other result returns here without
      // consulting the appearance.
      if (lineHeight != -1) {
        return;
      }

      // Otherwise fall back to the line height of the text appearance.
      ta = theme.obtainStyledAttributes(attrs, attrsToApply, android.R.attr.textViewStyle, 0);
      int ap = ta.getResourceId(0, -1);
      ta.recycle();
      if (ap != -1) {
        applyLineHeightFromStyle(ap, theme);
      }
    }
  }

  public static int resolveLineHeight(
      Context context,
      @NonNull TypedArray ta,
      @NonNull @StyleableRes int... indices) {
    int result = -1;
    // Indices are tried in order, stopping at the first non-negative size; e.g. with indices 1 and
    // 2 and only 2 set, the result is 2's size, and -1 if neither is set.
    for (int i = 0; i < indices.length && result < 0; i++) {
      int index = indices[i];
      TypedValue tv = new TypedValue();
      // Theme attribute references are resolved through the theme.
      if (ta.getValue(index, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
        TypedArray refTa = context.getTheme().obtainStyledAttributes(new int[] {tv.data});
        result = refTa.getDimensionPixelSize(0, -1);
        refTa.recycle();
      } else {
        result = ta.getDimensionPixelSize(index, -1);
      }
    }
    return result;
  }

  public final void applyLineHeightFromStyle(int ap, Resources.Theme theme) {
    TypedArray appearance = theme.obtainStyledAttributes(ap, StyleableAttrs.TEXT_APPEARANCE_ATTRS);
    int lineSpacingInsideStyle = resolveLineHeight(getContext(), appearance, 1, 2);
    appearance.recycle();
    // A negative result means the appearance declares no line height, so the current one is kept.
    if (lineSpacingInsideStyle >= 0) {
      setLineHeight(lineSpacingInsideStyle);
    }
  }

  @SuppressLint("Override")
  @Override
  public final void setTextAppearance(Context context, int resid) {
    super.setTextAppearance(context, resid);
    if (ThemeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      applyLineHeightFromStyle(resid, context.getTheme());
    }
  }
}
