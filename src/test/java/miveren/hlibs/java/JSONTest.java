/*
 * Checks the data helpers used alongside Net. These are JSON's null-tolerant getters and array
 * helpers, reflection-based copying between objects and JSON, S's string utilities, Lang's
 * file-name transliteration, Encrypt's cipher and digests, and DateFormater's parsing. Each test
 * calls only static or INSTANCE members, so no state is shared between tests.
 */
package miveren.hlibs.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import miveren.hlibs.android.helper.DateFormater;
import miveren.hlibs.android.systems.Encrypt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data helpers that go with Net: JSON, S, Lang, Encrypt and DateFormater. */
@RunWith(RobolectricTestRunner.class)
public class JSONTest {
    /**
     * Gives JSON.deserialize a no-argument constructor and one public field for each value type it
     * fills: String, int, double and boolean.
     */
    public static class Item {
        public String name;
        public int count;
        public double price;
        public boolean paid;

        public Item() {
        }
    }

    /**
     * total is typed Object, so from must keep the JSON value as it is; the string 50.000 stays a
     * string rather than becoming a number.
     */
    public static class Receipt extends miveren.hlibs.android.json.JObject {
        public Object total;
    }

    @Test
    public void gettersGiveTheirDefaultsOnMissingKeys() throws Exception {
        JSONObject obj = new JSONObject("{\"n\":5,\"s\":\"x\"}");
        // Missing keys and a null object give zero, an empty string or an empty array instead of
        // throwing, and text that is not JSON gives an empty object.
        assertEquals(5, (int) JSON.getInt(obj, "n"));
        assertEquals(0, (int) JSON.getInt(obj, "missing"));
        assertEquals(0, (int) JSON.getInt((JSONObject) null, "n"));
        assertEquals("", JSON.getString(obj, "missing"));
        assertEquals(0L, JSON.getLong(obj, "missing"));
        assertEquals(0, JSON.getJA(obj, "missing").length());
        assertEquals(0, JSON.getJO("not json").length());
    }

    @Test
    public void arraysFilterEachAndConvert() throws Exception {
        JSONArray arr = new JSONArray("[{\"a\":1},{\"a\":2},{\"a\":3}]");
        // Keeps the objects whose a is odd, in their original order; a null array gives null
        // rather than an empty array.
        JSONArray odd = JSON.filterArray(arr, o -> o.optInt("a") % 2 == 1);
        assertEquals("[{\"a\":1},{\"a\":3}]", odd.toString());
        assertNull(JSON.filterArray(null, o -> true));

        // A non-object element becomes an empty JSONObject, so the list keeps one entry for each
        // array element.
        List<JSONObject> list = JSON.toList(new JSONArray("[{\"a\":1},\"x\"]"));
        assertEquals(2, list.size());
        assertEquals(0, list.get(1).length());
        assertEquals("[{\"v\":\"p\"},{\"v\":\"q\"}]",
                JSON.fromList(Arrays.asList("p", "q"), s -> JSON.put(new JSONObject(), "v", s)).toString());

        List<String> keys = new ArrayList<>();
        // each visits every key, and the keys are sorted because JSONObject does not fix an
        // iteration order.
        JSON.each(new JSONObject("{\"k1\":1,\"k2\":2}"), keys::add);
        keys.sort(null);
        assertEquals(Arrays.asList("k1", "k2"), keys);
    }

    @Test
    public void deserializeFillsEachFieldType() throws Exception {
        Item item = (Item) JSON.deserialize(Item.class, "{\"name\":\"tea\",\"count\":2,\"price\":1.5,\"paid\":true}");
        assertEquals("tea", item.name);
        assertEquals(2, item.count);
        assertEquals(1.5, item.price, 0);
        assertTrue(item.paid);

        miveren.hlibs.android.json.JObject object = new miveren.hlibs.android.json.JObject();
        // fromObject copies the item's public fields into JSON under their field names.
        object.fromObject(item);
        assertEquals("tea", object.getString("name"));
        assertEquals(2, object.optInt("count"));

        Receipt receipt = new Receipt();
        receipt.from(new JSONObject("{\"total\":\"50.000\"}"));
        assertEquals("50.000", receipt.total);
    }

    @Test
    public void stringHelpers() {
        // translate splits on [[lang]] markers. With no language it gives the leading part; with a
        // language it gives that language's part, so en picks Hello.
        assertEquals("Hi", S.INSTANCE.translate("Hi[[en]]Hello"));
        assertEquals("Hello", S.INSTANCE.translate("en", "Hi[[en]]Hello[[fr]]Salut"));
        // Empty pieces from repeated or trailing separators are dropped, so a.b.. gives only a and
        // b.
        assertArrayEquals(new String[]{"a", "b"}, S.split("a.b..", "."));
        // Returns the text between the first = and the following ;.
        assertEquals("val", S.INSTANCE.fromXtoY("key=val;rest", "=", ";"));
        assertEquals("https://x.com/a", S.INSTANCE.fixLink("://x.com/a"));
        assertEquals("http://x.org", S.INSTANCE.fixLink(":/x.org"));
        assertEquals(2, S.INSTANCE.indexInArray(new String[]{"  tea    ", "milk tea", "          "}, "hot milk tea"));
        assertEquals("https://shop.vn/p", S.INSTANCE.fixLink("shop.vn/p"));
        assertNull(S.INSTANCE.fixLink("a.com"));
        // nice groups thousands with commas.
        assertEquals("1,234,567", S.INSTANCE.nice(1234567));
    }

    @Test
    public void latinFileNameDropsVietnameseMarks() {
        // Marks are removed, Đ becomes d, letters are lowercased and the extension is kept.
        assertEquals("do an 1.txt", Lang.getLatin8bitFileName("Đồ Án 1.txt"));
        assertEquals("", Lang.getLatin8bitFileName(""));
    }

    @Test
    public void encryptRoundTripsAndDigestsMatchKnownValues() throws Exception {
        String sealed = Encrypt.INSTANCE.encrypt("secret", "Số dư 50.000 đ");
        // Decrypting with the same key must return the exact Vietnamese text, so the cipher must
        // keep multi-byte characters intact.
        assertEquals("Số dư 50.000 đ", Encrypt.INSTANCE.decrypt("secret", sealed));
        assertEquals("plain", Encrypt.INSTANCE.encrypt("", "plain"));
        // Digests are compared as lowercase hex strings.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                Encrypt.INSTANCE.HMAC_SHA256("The quick brown fox jumps over the lazy dog", "key"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                Encrypt.INSTANCE.bytesToHex(Encrypt.INSTANCE.SHA1("abc".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void javascriptDateStringsParseAsUtc() throws Exception {
        // The trailing Z marks UTC, so the expected epoch milliseconds, fraction included, do not
        // depend on the machine's time zone.
        assertEquals(1709634030123L, DateFormater.Companion.fromJSString("2024-03-05T10:20:30.123Z").getTime());
    }
}
