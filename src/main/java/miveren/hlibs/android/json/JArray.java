/*
 * Thin JSONArray subclass offering an empty constructor and one that parses text.
 */
package miveren.hlibs.android.json;

import org.json.JSONArray;
import org.json.JSONException;

public final class JArray extends JSONArray {
   public JArray(String json) throws JSONException {
      super(json);
   }

   public JArray() {
   }
}
