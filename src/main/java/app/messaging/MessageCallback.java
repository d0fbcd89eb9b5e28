package app.messaging;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {

  @Override
  public final boolean handleMessage(Message msgObj) {
    switch (msgObj.what) {
      // both message types end in an exception here
      case 0:
        throw null;
      case 1:
        throw null;
      default:return false;

    }
  }
}
