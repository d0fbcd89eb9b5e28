package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import animation.AnimationInterpolators;

public abstract class HandlerHolder {
  public static final int DEFAULT_TYPE = 0;

  static {
    LinearInterpolator interpolator = AnimationInterpolators.LINEAR_INTERPOLATOR;
    // the handler is created on the main looper but no reference is kept
    new Handler(Looper.getMainLooper(), new MessageCallback());
  }

}
