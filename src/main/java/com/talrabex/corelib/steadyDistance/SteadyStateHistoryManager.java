/*
 * A process-wide singleton that logs steady and unsteady changes, keyed by millisecond timestamp
 * and stored as "1" or "0". getAndClearHistory hands back a snapshot and empties the log.
 */
package com.talrabex.corelib.steadyDistance;

import java.util.HashMap;
import java.util.Map;

public class SteadyStateHistoryManager {

  private static final SteadyStateHistoryManager instance = new SteadyStateHistoryManager();
  private final Map<Long, String> history = new HashMap<>();

  public static SteadyStateHistoryManager getInstance() {
    return instance;
  }

  public void addHistory(final long timestamp, final boolean isSteady) {
    String value = isSteady ? "1" : "0" ;
    // Two changes in the same millisecond overwrite each other, and only the last one is kept.
    history.put(timestamp, value);
  }

  public Map<Long, String> getAndClearHistory() {
    // The map is copied before clearing, so the returned map keeps the entries.
    Map<Long, String> copiedHistory = new HashMap<>(getHistory());
    clearHistory();

    return copiedHistory;
  }

  private Map<Long, String> getHistory() {
    return history;
  }

  public void clearHistory() {
    this.history.clear();
  }

}
