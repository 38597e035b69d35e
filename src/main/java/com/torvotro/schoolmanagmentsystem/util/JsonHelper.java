/*
 * Reads a string from a JSON object, returning def when the key is missing, holds JSON null, or
 * holds the text "false"; for example, {"Month":"false"} with def "not define" gives "not define".
 */
package com.torvotro.schoolmanagmentsystem.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static String getStringOrDefault(JSONObject obj, String key, String def) throws JSONException {
        String toreturn=def;
        if(obj.has(key) && !obj.isNull(key)){
            String tmp = obj.getString(key);
            if(!tmp.equals("false")){
                toreturn=obj.getString(key);
            }
        }
        return toreturn;
    }
}
