package com.torvotro.schoolmanagmentsystem.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Returns def when the key is missing, is JSON null, or holds the literal text "false".
     * Otherwise returns the value as a string.
     */
    public static String getStringOrDefault(JSONObject obj, String iD, String def) throws JSONException {
        String toreturn=def;
        if(obj.has(iD) && !obj.isNull(iD)){
            String tmp = obj.getString(iD);
            if(!tmp.equals("false")){
                toreturn=obj.getString(iD);
            }
        }
        return toreturn;
    }
}
