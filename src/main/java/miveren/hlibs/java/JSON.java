package miveren.hlibs.java;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient org.json helpers. Most readers swallow exceptions and return a default (0, false, "", an
 * empty JSONObject or JSONArray) instead of throwing.
 */
public class JSON {
	/**
	 * Builds a new array without position intdex, so an index outside 0..length-1 removes nothing.
	 * Kept elements go through getJO_A, so non-objects become empty objects. For example,
	 * [{a:1},"x",{b:2}] with intdex 0 gives [{},{b:2}].
	 */
	public static JSONArray Remove(JSONArray arr, int intdex) {
		JSONArray arrNew = new JSONArray();
		for(int i = 0; i<arr.length(); i++) {
			if (i != intdex) {
				put(arrNew, getJO_A(arr, i));
			}
		}
		return arrNew;
	}
	/**
	 * A null arr counts as no match. Elements that are not arrays reach the predicate as empty
	 * arrays.
	 */
	public static boolean containArrayInArray(JSONArray arr, F1<Boolean, JSONArray> button) {
		if (arr == null) return false;
		for (int i = 0; i < arr.length(); i++) if (button.f(getJA_A(arr, i))) return true;
		return false;
	}
	public static boolean containInArray(JSONArray arr, F1<Boolean, JSONObject> button) {
		if (arr == null) return false;
		for (int i = 0; i < arr.length(); i++) if (button.f(getJO(arr, i))) return true;
		return false;
	}
	public static boolean containInArray(JSONArray arr, String str) {
		if (arr == null) return false;
		for (int i = 0; i < arr.length(); i++) if (arr.optString(i).equals(str)) return true;
		return false;
	}
	/**
	 * Needs a no-argument constructor. Any failure creating the instance returns null.
	 */
	public static Object deserialize(Class<?> cls, JSONObject obj) {
		try {
			Object o = cls.newInstance();
			// Fields are matched by JSON key equal to the field name and by simple type name. A
			// missing key or wrong JSON type leaves that field at its default, and type names not
			// listed are skipped.
			for(Field f : cls.getDeclaredFields()) {
				String name = f.getName();
				String type = f.getType().getSimpleName();
				// This lets private fields be written.
				f.setAccessible(true);
				try{
					switch(type) {
						case "String":
							f.set(o, obj.getString(name));
						break;
						case "int":
							f.setInt(o, obj.getInt(name));
						break;
						case "double":
							f.setDouble(o, obj.getDouble(name));
						break;
						case "boolean":
							f.setBoolean(o, obj.getBoolean(name));
						break;
					}
				}catch(Exception e){}
			}
			return o;
		}catch(Exception e) {
			return null;
		}
	}
	public static Object deserialize(Class<?> cls, String obj) {
		return deserialize(cls, getJO(obj));
	}
	public static void each(JSONObject obj, A<String> call) {
		Iterator<String> iterator = obj.keys();
        while(iterator.hasNext()){
            call.a(iterator.next());
        }
	}
	/**
	 * Unlike the contain methods, a null input returns null, not an empty array. Non-object
	 * elements are passed on and kept as empty objects.
	 */
	public static JSONArray filterArray(JSONArray arr, F1<Boolean, JSONObject> button) {
		JSONArray result = new JSONArray();
		if (arr == null) return null;
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = getJO(arr, i);
			if (button.f(obj)) {
				result.put(obj);
			}
		}
		return result;
	}
	public static JSONArray fromList(List<? extends Object> list, F1<JSONObject, Object> check) {
		JSONArray arr = new JSONArray();
		for (Object item : list) {
			arr.put((check.f(item)));
		}
		return arr;
	}
	public static JSONArray fromListJSONObject(List<JSONObject> list) {
		JSONArray arr = new JSONArray();
		for (JSONObject item : list) {
			arr.put(item);
		}
		return arr;
	}
	public static JSONArray fromListString(List<String> list) {
		JSONArray arr = new JSONArray();
		for (String item : list) {
			arr.put(item);
		}
		return arr;
	}
	public static Boolean getBoolean(JSONArray obj, Integer key) {
		try {return obj.getBoolean(key);}catch(Exception e) {return false;}
	}
	public static Boolean getBoolean(JSONObject obj, String key) {
		if (obj == null) return false;
		try {return obj.getBoolean(key);}catch(Exception e) {return false;}
	}
	public static double getDouble(JSONObject obj, String key) {
		try {return obj.getDouble(key);}catch(Exception e) {return 0;}
	}
	/**
	 * Scans in order and returns the first match, or null when nothing matches.
	 */
	public static JSONObject getInArray(JSONArray arr, F1<Boolean, JSONObject> button) {
		for (int i = 0; i < arr.length(); i++) {
			if (button.f(getJO(arr, i)) == true) return getJO(arr, i);
		}
		return null;
	}
	public static Integer getInt(JSONArray obj, Integer key) {
		try {
			return obj.getInt(key);
		}catch(Exception e) {
			return 0;
		}
	}
	public static Integer getInt(JSONObject obj, String key) {
		if (obj == null) return 0;
		try {
			return obj.getInt(key);
		}catch(Exception e) {
			return 0;
		}
	}
	public static JSONArray getJA(JSONObject obj, String key) {
		try {return obj.getJSONArray(key);}catch(Exception e) {return new JSONArray();}
	}
	public static JSONArray getJA(String str) {
		try {return new JSONArray(str);}catch(Exception e) {return new JSONArray();}
	}
	public static JSONArray getJA_A(JSONArray arr, int index) {
		try {return arr.getJSONArray(index);}catch(Exception e) {return new JSONArray();}
	}
	public static JSONObject getJO(JSONArray arr, int index) {
		try {return arr.getJSONObject(index);}catch(Exception e) {return new JSONObject();}
	}
	public static JSONObject getJO(JSONObject obj, String key) {
		try {return obj.getJSONObject(key);}catch(Exception e) {return new JSONObject();}
	}
	public static JSONObject getJO(String str) {
		try {return new JSONObject(str);}catch(Exception e) {return new JSONObject();}
	}
	public static JSONObject getJO_A(JSONArray arr, int index) {
		try {return arr.getJSONObject(index);}catch(Exception e) {return new JSONObject();}
	}
	public static long getLong(JSONObject obj, String key) {
		try {return obj.getLong(key);}catch(Exception e) {return 0;}
	}
	/** chuyển jsonarray thành chuỗi, lỗi thì trả về "[]"
	*/
	public static String getString(JSONArray obj) {
		try {return obj.toString();}catch(Exception e) {return "[]";}
	}
	/** lấy các giá trị là chuỗi, có cơ chế bảo vệ lỗi nên dùng được thoải mái
	 *@param obj đối tượng jsonobject
	 *@param key private field/key của json
	*/
	public static String getString(JSONObject obj, String key) {
		try {return obj.getString(key);}catch(Exception e) {return "";}
	}
	public static String getStringJA(JSONArray obj, int key) {
		try {return obj.getString(key);}catch(Exception e) {return "";}
	}
	/**
	 * có kiểm tra obj & key tồn tại hay không, thuận tiện khi dùng trong code sạch
	 * <p>
	 * đối tượng dù có là null hay không cũng không quan trọng
	 * @param obj đối tượng jsonarray
	 * @param key vị trí index của json array 
	 * @return boolean, != null thì trả về true, 
	 * còn không (= null) thì trả về false và cũng không bị crash
	 */
	public static boolean hasKey(JSONArray obj, int key) {
		// org.json get throws for an index out of range, and the catch turns that into false. A
		// null obj ends up there too.
		boolean has = false;
		try {
			if (obj.get(key) != null) {
				has = true;
			}
		}catch(Exception e) {}
		return has;
	}
	/**
	 * có kiểm tra obj & key tồn tại hay không, thuận tiện khi dùng trong code sạch
	 * <p>
	 * đối tượng dù có là null hay không cũng không quan trọng
	 * @param obj đối tượng jsonobject
	 * @param key key của json obj 
	 * @return boolean, != null thì trả về true, 
	 * còn không (= null) thì trả về false và cũng không bị crash
	 */
	public static boolean hasKey(JSONObject obj, String key) {
		// get throws for a missing key, so absence yields false. A null obj does the same.
		boolean has = false;
		try {
			if (obj.get(key) != null) {
				has = true;
			}
		}catch(Exception e) {}
		return has;
	}
	/** put nhưng không bị crash
	 */
	public static JSONObject put(JSONObject arr, String key, Object val) {
		try{
			return arr.put(key, val);
		}catch(Exception e) {return arr;}
	}
	/** put theo vị trí nhưng không bị crash
	*/
	public static JSONArray put(JSONArray arr, int i, Object val) {
		// A negative index is swallowed and arr is returned unchanged. An index past the end pads
		// the gap with nulls.
		try{
			return arr.put(i, val);
		}catch(Exception e) {return arr;}
	}
	/** put nhưng không bị crash
	*/
	public static JSONObject put(JSONObject arr, String key, String val) {
		try{
			return arr.put(key, val);
		}catch(Exception e) {return arr;}
	}
	public static JSONArray put(JSONArray arr, JSONObject val) {
		return arr.put(val);
	}
	/**
	 * Returns a new array in random order and leaves the input unchanged. For example, length 3
	 * gives a permutation of positions 0..2.
	 */
	public static JSONArray shuffleArray(JSONArray array) {
		 JSONArray arr = new JSONArray();
		 List<Integer> nums = new ArrayList<Integer>(array.length());
		 for (int i = 0; i < array.length(); i++) {
			 nums.add(i);
		 }
		 Collections.shuffle(nums);
		 for (int i = 0; i < nums.size(); i++) {
			 try {
				 // Positions are filled in order 0..n-1, so put never pads.
				 arr.put(i, array.get(nums.get(i)));
			 } catch (Exception e) {}
		 }
		 return arr;
	}
	public static JSONArray toJArray(List<JSONObject> list) {
		JSONArray arrNew = new JSONArray();
		if (list.isEmpty()) return arrNew;
		for (JSONObject item : list) {
			put(arrNew, item);
		}
		return arrNew;
	}
	/**
	 * Non-object elements become empty JSONObjects, so the list size always equals arr.length().
	 */
	public static List<JSONObject> toList(JSONArray arr) {
		List<JSONObject> listNew = new ArrayList<JSONObject>();
		for (int i = 0; i< arr.length(); i++) {
			listNew.add(getJO_A(arr, i));
		}
		return listNew;
	}
	public static List<JSONArray> toListArray(JSONArray arr) {
		List<JSONArray> listNew = new ArrayList<JSONArray>();
		for (int i = 0; i< arr.length(); i++) {
			listNew.add(getJA_A(arr, i));
		}
		return listNew;
	}
	public static List<JSONArray> toListArray(JSONArray arr, F1<Boolean, JSONArray> button) {
		List<JSONArray> listNew = new ArrayList<JSONArray>();
		for (int i = 0; i< arr.length(); i++) {
			JSONArray itemArr = getJA_A(arr, i);
			if (button.f(itemArr) == true) {
				listNew.add(itemArr);
			}
		}
		return listNew;
	}
	/**
	 * Any element getString rejects becomes "", so the list size always equals arr.length().
	 */
	public static List<String> toListString(JSONArray arr) {
		List<String> listNew = new ArrayList<String>();
		for (int i = 0; i< arr.length(); i++) {
			listNew.add(getStringJA(arr, i));
		}
		return listNew;
	}
}
