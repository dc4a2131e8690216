/*
 * Converts JSON text or an org.json array into beans, using one shared Gson instance for every
 * call.
 */
package com.zenrodex.classbrand.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * json 与实体类转换
 */
public class GsonTools {

    private static final Gson gson = new Gson();

    public static <T> T gson2Bean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> ArrayList<T> GsonToList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        // Each element is converted with cls, which yields real cls objects; JSON that is not an
        // array makes getAsJsonArray throw.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * 缺少的数组（null）得到 null
     */
    public static <T> List<T> jsonArray2List(JSONArray jsonArray, Class<T> cls) {
        if (jsonArray == null) {
            return null;
        }
        // Goes through text because Gson does not read org.json objects directly.
        return GsonToList(jsonArray.toString(), cls);
    }
}
