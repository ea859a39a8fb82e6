/*
 * Lists the state types a state can have. Gson's SerializedName maps each JSON type string, its
 * value or any alternate, to one constant. The constructor argument stores a separate root
 * grouping that several constants share, such as "conditions" or "other". typeFromString resolves
 * names a different way, by the constant's own name.
 */
package com.talrabex.corelib.statemachine.entities;

import com.google.gson.annotations.SerializedName;

public enum SmStateType {
  @SerializedName("FfcServerCalculationAction") FFC_SERVER_CALCULATION("FfcServerCalculationAction"),
  @SerializedName("ActionsByOrder") ACTION_BY_ORDER("ActionsByOrder"),
  @SerializedName("ServerRequestAction") VERIFY_REQUEST("ServerRequestAction"),
  @SerializedName("ModifyTargetsAction") MODIFY_ACTION("ModifyTargetsAction"),
  @SerializedName(alternate = { "SubflowStateAction" }, value = "subflow") SUBFLOW("subflow"),

  @SerializedName(
      alternate = { "random_station", "GoEyesStationAction", "GoEyesRandomImageStationAction",
          "RunFfcAlgoModelAction", "RunAlgoModelAction" },
      value = "station") STATION("stations"),
  @SerializedName(alternate = { "GoEyesFlagConditionAction" },
      value = "flag_condition") FLAG_CONDITION("conditions"),
  @SerializedName(alternate = { "ExpressionConditionAction" },
      value = "expression_condition") EXPRESSION_CONDITION("conditions"),
  @SerializedName(alternate = { "GoEyesTutorialAction" },
      value = "tutorial") TUTORIAL("other"),
  @SerializedName("pick_colors") PICK_COLORS("other"),
  @SerializedName(alternate = { "GoEyesViewWrapperAction" },
      value = "view_type") VIEW_TYPE("other"),
  @SerializedName(alternate = { "GoEyesActionsWrapper" },
      value = "action_wrapper") ACTION_WRAPPER("other"),
  @SerializedName(alternate = {"GoEyesServerCalculation", "ServerCalculation"},
      value = "server_calculation") SERVER_CALCULATION("other"),
  @SerializedName(alternate = { "GoToNextPageAction" },
      value = "goToNextPageAction") GO_TO_NEXT_PAGE_ACTION("other"),
  @SerializedName(alternate = { "GoEyesCheckLightAction" },
      value = "check_light") CHECK_LIGHT("other"),
  @SerializedName(alternate = { "GoEyesCheckFaceLeaningPositionAction" },
      value = "check_face") CHECK_FACE("other"),
  @SerializedName(alternate = { "GoEyesColorSelectorIsAdjacentAction" },
      value = "is_adjacent") IS_ADJACENT("other");

  /**
   * Grouping key passed to the constructor; it can differ from the serialized name, e.g. STATION
   * is read from "station" but its root is "stations".
   */
  private String jsonRoot;

  SmStateType(String jsonRoot) {
    this.jsonRoot = jsonRoot;
  }

  public String getJsonRoot() {
    return jsonRoot;
  }

  /**
   * Matches the lowercased constant name, not the serialized names, and the comparison is
   * case-sensitive: "flag_condition" gives FLAG_CONDITION, while "ActionsByOrder" gives null
   * because ACTION_BY_ORDER lowercases to "action_by_order".
   */
  public static SmStateType typeFromString(String name) {
    for (SmStateType type: values()) {
      if (type.name().toLowerCase().equals(name)) {
        return type;
      }
    }
    // Reached for any unmatched input, including null, since equals(null) is false.
    return null;
  }
}
