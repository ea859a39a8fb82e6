/*
 * Holds the string keys and values shared by the state machine code: keys read from a flow JSON
 * (states, metadata, other, initial_state, initial_actions), event names and answer strings.
 */
package com.talrabex.corelib.statemachine;

public class SmConstants {
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String OTHER = "other";
    public static final String STATES = "states";
    public static final String START = "start";
    public static final String NEXT = "next";
    public static final String INIT = "init";
    public static final String TRANSITION_TO_GLASSES_POSITION = "transition_to_glasses_position";
    public static final String TRANSITION_TO_PHONE_POSITION = "transition_to_phone_position";
    public static final String TRASITION_TO_POST_GLASSES_POSITION = "transition_to_post_glasses_position";
    /**
     * When an event leads to this name, StateMachine pops its machine and sends END_OF_SUBFLOW to
     * the parent machine instead of running a state.
     */
    public static final String END_OF_FLOW = "end_of_flow";
    public static final String END_OF_SUBFLOW = "end_of_subflow";
    public static final String SKIP_PD = "skip_pd";
    public static final String METADATA = "metadata";
    public static final String EVENTS = "events";
    public static final String INITIAL_ACTIONS = "initial_actions";
    public static final String CHECK_TILT_STATUS = "check_tilt_status";
    public static final String INIT_TARGETS_IN_PROCESS = "init_targets_in_process";
    public static final String INITIAL_STATE = "initial_state";
    /**
     * Read inside a metadata entry keyed by state name to find a subflow's JSON name.
     */
    public static final String JSON_NAME = "jsonName";
    public static final String INIT_FLAGS = "init_flags";
}
