package app.messaging;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerHolder {
  public static final int DEFAULT_TYPE = 0;

  static {
    // the handler is created on the main looper but no reference is kept
    new Handler(Looper.getMainLooper(), new MessageCallback());
  }

}
