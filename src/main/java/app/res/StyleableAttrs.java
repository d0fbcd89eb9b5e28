package app.res;

import com.alroro.avvnlvigilance.R;

/** Attribute sets read by LineHeightTextView: text appearance, then the two line heights. */
public final class StyleableAttrs {
    public static final int[] TEXT_VIEW_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
