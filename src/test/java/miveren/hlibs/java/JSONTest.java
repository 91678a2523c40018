package miveren.hlibs.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONTest {
    @Test
    public void gettersGiveTheirDefaultsOnMissingKeys() throws Exception {
        JSONObject obj = new JSONObject("{\"n\":5,\"s\":\"x\"}");
        assertEquals(5, (int) JSON.getInt(obj, "n"));
        assertEquals(0, (int) JSON.getInt(obj, "missing"));
        assertEquals(0, (int) JSON.getInt((JSONObject) null, "n"));
        assertEquals("", JSON.getString(obj, "missing"));
        assertEquals(0, JSON.getJA(obj, "missing").length());
        assertEquals(0, JSON.getJO("not json").length());
    }

    @Test
    public void filterArrayKeepsMatchingObjects() throws Exception {
        JSONArray arr = new JSONArray("[{\"a\":1},{\"a\":2},{\"a\":3}]");
        JSONArray odd = JSON.filterArray(arr, o -> o.optInt("a") % 2 == 1);
        assertEquals("[{\"a\":1},{\"a\":3}]", odd.toString());
        assertNull(JSON.filterArray(null, o -> true));
    }
}
