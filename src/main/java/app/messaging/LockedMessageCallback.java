/*
 * Handles messages for a CallbackManager: type 0 runs while holding the manager's lock, and every
 * other type returns false so the handler treats it as unhandled.
 */
package app.messaging;

import android.os.Handler;
import android.os.Message;

import manager.CallbackManager;

public final class LockedMessageCallback implements Handler.Callback{
  public final CallbackManager target;

  public LockedMessageCallback(CallbackManager target){
    this.target = target;
  }

  @Override
  public final boolean handleMessage(Message msgObj) {
    switch (msgObj.what) {
      case 0:
        synchronized (target.lock) {
          throw null;
        }
      default: return false;

    }
  }
}
