/*
 * Countdown timer whose only job is to raise a finish flag when it expires. clearOnFinish lowers
 * the flag before each restart, so isFinish tells whether the latest countdown has run out.
 */
package com.talrabex.corelib.camera.frames;

import android.os.CountDownTimer;
import android.util.Log;

public class ShowErrorTimer extends CountDownTimer {

  public ShowErrorTimer(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }


  @Override
  public void onTick(long l) {
    Log.d("ShowErrorTimer", "millisUntilFinished" + l);

  }

  @Override
  public void onFinish() {
    finish = true;
  }

  private boolean finish = false;

  public boolean isFinish() {
    return finish;
  }

  public void clearOnFinish() {
    finish = false;

  }
}
