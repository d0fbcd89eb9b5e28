package animation;

import android.view.animation.LinearInterpolator;

/** Shared interpolator instances. */
public final class AnimationInterpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
}
