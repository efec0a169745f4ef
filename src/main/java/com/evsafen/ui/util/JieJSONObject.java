package com.evsafen.ui.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** org.json wrapper without checked exceptions; a top-level array or object. */
public class JieJSONObject {
    private JSONObject object;
    private JSONArray array;

    public JieJSONObject(String text) {
        try {
            if (text.trim().startsWith("[")) {
                array = new JSONArray(text);
            } else {
                object = new JSONObject(text);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JieJSONObject(JSONObject object) {
        this.object = object;
    }

    public ArrayList<JieJSONObject> getJSONArrayList() {
        return toList(array);
    }

    public ArrayList<JieJSONObject> getJSONArrayList(String key) {
        try {
            return toList(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getString(String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getInt(String key) {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return object.getDouble(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JieJSONObject getObject(String key) {
        try {
            return new JieJSONObject(object.getJSONObject(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean contains(String key) {
        return object.has(key) && !object.isNull(key);
    }

    private static ArrayList<JieJSONObject> toList(JSONArray jsonArray) {
        ArrayList<JieJSONObject> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new JieJSONObject(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return list;
    }
}
