package com.dravelor.wannysenglish.controller.record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one recognizer result: {"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}, the
 * first candidate word of each ws entry, joined with spaces.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                String w = items.getJSONObject(0).getString("w");
                if (ret.length() > 0 && !w.isEmpty()) {
                    ret.append(' ');
                }
                ret.append(w);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
