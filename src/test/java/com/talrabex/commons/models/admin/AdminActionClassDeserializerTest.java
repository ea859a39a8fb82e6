/*
 * Parses admin-app JSON with Gson set up with the two admin deserializers and checks which
 * concrete types come out. Each action's "type" string selects its AdminAction subclass, and each
 * nested data's "type" selects its AdminData subclass, so the casts must succeed and the typed
 * getters must return the JSON values. An unrecognised action type makes Gson throw
 * JsonParseException rather than produce an object.
 */
package com.talrabex.commons.models.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

/** The admin app's JSON, read the way AdminUtils registers the two deserializers. */
public class AdminActionClassDeserializerTest {

    /**
     * Both adapters are needed: one resolves each action, the other the "data" object nested
     * inside it.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(AdminAction.class, new AdminActionClassDeserializer())
            .registerTypeAdapter(AdminData.class, new AdminDataClassDeserializer())
            .create();

    @Test
    public void actionsBecomeTheirSubclasses() {
        AdminApp app = gson.fromJson("{\"id\":3,\"name\":\"VD\",\"packageName\":\"com.x\",\"actions\":["
                + "{\"type\":\"ChangeEnvAction\",\"title\":\"Env\",\"data\":{\"type\":\"SelectionData\","
                + "\"selectedPosition\":1,\"list\":[\"PRODUCTION\",\"BETA\"]}},"
                + "{\"type\":\"EnableDebugAction\",\"title\":\"Debug\",\"data\":{\"type\":\"BooleanData\","
                + "\"hint\":\"\",\"value\":true}},"
                + "{\"type\":\"ChangeColorsAction\",\"title\":\"Colors\",\"data\":{\"type\":\"ColorsData\","
                + "\"brandColor\":-65536,\"brandColorGradient\":0,\"colorDarkest\":1,\"colorDark\":2,\"colorLight\":3}}]}",
                AdminApp.class);

        ChangeEnvAction env = (ChangeEnvAction) app.getActions().get(0);
        // selectedPosition 1 indexes ["PRODUCTION","BETA"] and gives "BETA".
        assertEquals("BETA", env.getData().getList()[env.getData().getSelectedPosition()]);
        assertTrue(((EnableDebugAction) app.getActions().get(1)).getData().getValue());
        assertEquals(-65536, ((ChangeColorsAction) app.getActions().get(2)).getData().getBrandColor());
        // The type string stays readable on the object after deserialising.
        assertEquals("ChangeColorsAction", app.getActions().get(2).getType());
    }

    @Test(expected = JsonParseException.class)
    public void unknownTypeIsRejected() {
        // "FormatDiskAction" matches no subclass, so the expected exception ends the test.
        gson.fromJson("{\"type\":\"FormatDiskAction\",\"title\":\"x\"}", AdminAction.class);
    }
}
