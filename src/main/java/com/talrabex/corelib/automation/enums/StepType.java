/*
 * Kinds of automation step, each paired with the opening text that identifies it in a step
 * description.
 */
package com.talrabex.corelib.automation.enums;

public enum StepType {

  command, move, checkDestination, checkState, checkSound, checkProgress, setCover;

  public static String parserIdentifier(StepType type) {

    switch (type) {
      case move:
        return "(move to ";
      case checkDestination:
        return "(check destination ";
      case checkState:
        return "(check state ";
      case checkSound:
        return "(check sound ";
      case checkProgress:
        return "(check progress ";
      case setCover:
        return "(set cover ";
      // Only command reaches this branch, so it is the one kind that gets null.
      default:
        return null;
    }
  }
}
