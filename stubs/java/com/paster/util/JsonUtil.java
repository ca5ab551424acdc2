// Stand-in for the vendor voice helper jar's com.paster.util.JsonUtil (not served by any registry): builds a voice scene's command JSON.
package com.paster.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {

    /**
     * {"_scene": scene, "_commands": {command: [phrases...]}, "_fuzzy_words": {...}, "_type": type};
     * fuzzyWords and type are left out when null.
     */
    public static JSONObject makeScenceJson(String scene, HashMap<String, String[]> commands,
                                            HashMap<String, String[]> fuzzyWords, String type)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("_scene", scene);
        json.put("_commands", toJson(commands));
        if (fuzzyWords != null) {
            json.put("_fuzzy_words", toJson(fuzzyWords));
        }
        if (type != null) {
            json.put("_type", type);
        }
        return json;
    }

    private static JSONObject toJson(HashMap<String, String[]> map) throws JSONException {
        JSONObject obj = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String[]> e : map.entrySet()) {
                JSONArray phrases = new JSONArray();
                if (e.getValue() != null) {
                    for (String p : e.getValue()) {
                        phrases.put(p);
                    }
                }
                obj.put(e.getKey(), phrases);
            }
        }
        return obj;
    }
}
