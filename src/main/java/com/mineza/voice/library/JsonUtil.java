/*
 * Builds the JSON that lists which commands the current scene accepts, tagged with the scene id
 * from VoiceManager; isTts adds "_type":"text".
 */
package com.mineza.voice.library;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    //得到query的json
    public static String makeJson(HashMap<String, String[]> commands, boolean isTts) {
        String json = null;
        JSONObject objComm = new JSONObject();
        //_commands
        JSONObject objTmp = null;

        JSONArray objJSONArray = null;
        try {
            // The scene id is the package name stored by VoiceManager.init, so init must run
            // first.
            objComm.put("_scene", VoiceManager.getInstance().getScenceId());

            if (isTts) {
                objComm.put("_type", "text");
            }
            objTmp = new JSONObject();
            String k = null;
            String[] v = null;
            // Each map entry becomes an array under its key: {"play": ["play", "start"]} yields
            // "_commands":{"play":["play","start"]}; a null or empty map still writes an empty
            // "_commands" object.
            if (commands != null) {
                if (commands.size() > 0) {
                    Iterator iter = commands.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        k = entry.getKey().toString();
                        v = (String[]) entry.getValue();
                        objJSONArray = new JSONArray();
                        for (String str : v) {
                            objJSONArray.put(str);
                        }
                        objTmp.put(k, objJSONArray);
                    }
                }
            }
            objComm.put("_commands", objTmp);
            json = objComm.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when a JSONException interrupts the build.
        return json;
    }
}
