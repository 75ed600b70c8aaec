package com.lorlevan.game.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message between the page and Java: {"type": ..., "param": ...}.
 */
public class JSBridgeMessage {
    public String type;
    public String param;

    /**
     * param stays null here, and toJsonStr then leaves the "param" key out, since put with null
     * removes it.
     */
    public JSBridgeMessage(String type) {
        this.type = type;
    }

    public JSBridgeMessage(String type, String param) {
        this.type = type;
        this.param = param;
    }

    /**
     * A param given as a JSON object or array is kept as its JSON text; a missing one reads as "".
     */
    public static JSBridgeMessage convertFromJsonStr(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            return new JSBridgeMessage(json.optString("type"), json.optString("param"));
        } catch (JSONException e) {
            // Text that is not a JSON object ends as IllegalArgumentException, not JSONException.
            throw new IllegalArgumentException("not a bridge message: " + jsonStr, e);
        }
    }

    public String toJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
