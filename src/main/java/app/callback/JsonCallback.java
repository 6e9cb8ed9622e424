/*
 * Callback contract for receiving parsed JSON, either as a single object or as an array.
 */
package app.callback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonCallback {
    public void onObject(JSONObject itemObj);
    public void onArray(JSONArray items);
}
