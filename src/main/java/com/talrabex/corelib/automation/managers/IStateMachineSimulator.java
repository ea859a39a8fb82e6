/*
 * Hooks for reporting states, progress transitions, played sounds and final results to a
 * simulator.
 */
package com.talrabex.corelib.automation.managers;

import android.app.Activity;

public interface IStateMachineSimulator {

  boolean isInSimulatorMode();
  void onState(String state);
  void onProgressTransition(int transition);
  void onPlaySound(String sound);
  void onResults(Activity activity);
}
