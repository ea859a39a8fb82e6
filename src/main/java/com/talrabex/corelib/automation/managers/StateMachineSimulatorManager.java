/*
 * No-op implementation: simulator mode always reports false and every callback ignores its
 * argument, so callers can invoke it unconditionally.
 */
package com.talrabex.corelib.automation.managers;

import android.app.Activity;

public class StateMachineSimulatorManager implements IStateMachineSimulator {

  @Override
  public boolean isInSimulatorMode() {
    return false;
  }

  @Override
  public void onState(String state) {
  }

  @Override
  public void onProgressTransition(int transition) {
  }

  @Override
  public void onPlaySound(String sound) {
  }

  @Override
  public void onResults(Activity activity) {
  }
}
