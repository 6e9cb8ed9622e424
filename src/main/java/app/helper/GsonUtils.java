/*
 * Thin wrappers around one shared Gson instance, which is thread-safe, for parsing a single object
 * or a list.
 */
package app.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON text to beans. Malformed JSON throws Gson's unchecked JsonSyntaxException.
 */
public class GsonUtils {
    public static final Gson gson = new Gson();

    public static <T> T fromJsonObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        // TypeToken.getParameterized builds the type ArrayList<clazz> at runtime; a raw ArrayList
        // type would give a list of maps instead of beans.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
