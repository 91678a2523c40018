/*
 * Extends JSONObject so lookups and puts log failures and carry on instead of throwing checked
 * exceptions. It can also fill a subclass's own fields from a parsed object by reflection, or copy
 * another object's fields into itself as keys. getString returns "" on failure, and each put
 * returns this unchanged on failure.
 */
package miveren.hlibs.android.json;

import miveren.hlibs.java.A;
import miveren.hlibs.java.S;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JObject extends JSONObject {
   public JObject() {
   }

   public JObject(A<JObject> callback) {
      // Runs during construction, after the empty parent constructor, so the callback can fill the
      // object inline.
      callback.a(this);
   }

   public JObject(String json) throws JSONException {
      super(json);
   }

   @Override
   public String getString(String name) {
      String result;
      try {
         // A missing key or a null value throws here and turns into "".
         result = super.getString(name);
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   @Override
   public JSONObject put(String name, int value) {
      JSONObject json = this;

      try {
         // JSONObject rejects NaN and infinite numbers, so put("x", Double.NaN) prints a trace and
         // leaves the object unchanged.
         json = super.put(name, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json;
   }

   @Override
   public JSONObject put(String name, double value) {
      JSONObject json = this;

      try {
         json = super.put(name, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json;
   }

   @Override
   public JSONObject put(String name, long value) {
      JSONObject json = this;

      try {
         json = super.put(name, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json;
   }

   @Override
   public JSONObject put(String name, boolean value) {
      JSONObject json = this;

      try {
         json = super.put(name, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json;
   }

   @Override
   public JSONObject put(String name, Object value) {
      JSONObject json = this;

      try {
         json = super.put(name, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json;
   }

   public final void from(JSONObject jsonObject) {
      // getDeclaredFields returns only fields declared by the runtime subclass, not inherited
      // ones.
      Field[] fields = getClass().getDeclaredFields();

      for (Field field : fields) {
         field.setAccessible(true);

         try {
            // The JSON key is the last dot-separated part of the field name
            String[] parts = S.split(field.getName(), ".");
            // A missing key or a value of the wrong type for the field prints a trace and skips
            // only that field.
            field.set(this, jsonObject.get(parts[parts.length - 1]));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void fromObject(Object data) {
      Field[] fields = data.getClass().getDeclaredFields();

      for (Field field : fields) {
         field.setAccessible(true);

         try {
            // Each field value is stored under its field name; any failure, including an
            // inaccessible field, is silently skipped.
            this.put(field.getName(), field.get(data));
         } catch (Exception e) {
         }
      }

   }
}
