/*
 * Stateless string helpers: cutting text at markers, picking a language section, splitting and
 * joining on literal separators, turning loose link text into a URL, moving between JSONArray and
 * ordered sets, checking digits and formatting numbers. Several methods build on each other. The
 * two-argument translate goes through getFromToEnd and then getTo. fromXtoY goes through
 * fromXToEnd and then getTo. isLink relies on fixLink, which relies on isBlank.
 */
package miveren.hlibs.java

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONArray

object S {

    fun translate(input: String): String {
        return getTo(input, "[[")
    }

    fun translate(langcode: String, input: String): String {
        // Takes the text after the "[[code]]" marker up to the next "[[", otherwise the text
        // before the first "[[". For "Hi[[vi]]Chao[[fr]]Salut", the code "vi" gives "Chao" and
        // "de" gives "Hi".
        return if (input.contains("[[$langcode]]")) getTo(getFromToEnd(input, "[[$langcode]]"), "[[") else getTo(input, "[[")
    }

    @JvmStatic
    fun getTo(haystack: String, s: String?): String {
        // A null separator throws here. If the separator is not found, the whole haystack is
        // returned.
        val i = haystack.indexOf(s!!)
        return if (i >= 0) haystack.substring(0, i) else haystack
    }

    // Splits on the literal separator and drops trailing empty parts
    @JvmStatic
    fun split(input: String, s: String?): Array<String>{
        val regex = Regex(Pattern.quote(s)).split(input, 0).dropLastWhile { it.isEmpty() }
        return regex.toTypedArray()
    }
    fun split(input: String, s: String?, i: Int): Array<String>{
        // Negative limits are clamped to 0 because Regex.split rejects them. With 0 there is no
        // limit and trailing empty parts are kept.
        val regex = Regex(Pattern.quote(s)).split(input, if (i < 0) 0 else i)
        return regex.toTypedArray()
    }
    fun getFromToEnd(haystack: String, from_detect: String): String {
        var start_index = haystack.indexOf(from_detect)
        return if (start_index >= 0) {
            // Unlike getTo, this returns "" when the marker is absent.
            haystack.substring(start_index + from_detect.length, haystack.length)
        } else ""
    }

    fun fromXtoY(input: String, x: String, y: String?): String {
        // fromXtoY("a<b>c", "<", ">") gives "b". A missing x gives "".
        return getTo(fromXToEnd(input, x), y)
    }

    fun fromXToEnd(input: String, detect: String): String {
        // Both found branches return the text after the first occurrence, and a missing marker
        // gives "".
        val i = input.indexOf(detect)
        return when {
            i > 0 -> {
                val s = input.substring(i + detect.length, input.length)
                s
            }
            i == 0 ->
                input.substring(detect.length)
            else -> ""
        }
    }

    /**
     * Returns the 1-based index of the longest trimmed entry found, case-insensitively, inside
     * checker, or 0 if none is. Ties keep the earlier entry, and blank entries never win. For
     * ["app", "apple"] and "Apple pie" it returns 2.
     */
    fun indexInArray(arr: Array<String>, checker: String): Int {
        var points = 0
        var largestPoints = 0
        for (i in arr.indices) {
            if (checker.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(arr[i].trim { it <= ' ' }.lowercase(Locale.getDefault()))) {
                if (arr[i].trim { it <= ' ' }.length > largestPoints) {
                    points = i + 1
                    largestPoints = arr[i].trim { it <= ' ' }.length
                }
            }
        }
        return points
    }

    fun listSpilit(s: String, detect: Array<String?>): Array<String> {
        return try {
            val replace_token = String(byteArrayOf(-23, -102, -27, 16, 99), Charset.forName("UTF-8"))
            var s = s
            // Each detect string is swapped for the token in array order, so an earlier entry can
            // consume text a later one would match. A null entry throws.
            for (s2 in detect) s = s.replace(s2!!, replace_token)
            TextUtils.split(s, replace_token)
        } catch (e: UnsupportedEncodingException) {
            arrayOf(s)
        }
    }

    fun isLink(checkLink: String): Boolean {
        return fixLink(checkLink) != null
    }

    fun fixLink(checkLink: String): String? {
        return when {
            isBlank(checkLink) -> {
                null
            }
            checkLink.startsWith("http://") || checkLink.startsWith("https://") -> {
                checkLink
            }
            checkLink.startsWith("://") -> {
                "https$checkLink"
            }
            checkLink.startsWith(":/") -> {
                "http://" + checkLink.substring(2)
            }
            checkLink.contains(".com/") || checkLink.contains(".net/") || checkLink.contains(".org/") || checkLink.contains(".us/") ||
                    checkLink.contains(".app/") || checkLink.contains(".com.vn/") || checkLink.contains(".vn/") -> {
                "https://$checkLink"
            }
            else -> {
                null
            }
        }
    }

    fun isBlank(s: String?): Boolean {
        if(s != null){
            // Trimming drops every character up to a space, so control characters also count as
            // blank.
            return s.trim { it <= ' ' } == ""
        }
        return true
    }

    fun JSONArraytoSet(array: JSONArray): Set<String> {
        // LinkedHashSet keeps JSON order and drops repeated strings.
        val stringSet: MutableSet<String> = LinkedHashSet()
        for (i in 0 until array.length()) {
            stringSet.add(array.getString(i))
        }
        return stringSet
    }

    fun setToJSONArray(listTags: Set<String>): JSONArray {
        val array = JSONArray()
        for (str in listTags) {
            array.put(str)
        }
        return array
    }

    fun isHasDigit(s: String): Boolean {
        val nums = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        for (i in nums) {
            if (s.contains(i)) return true
        }
        return false
    }

    fun isContainDigitOnly(data: String): Boolean {
        // The whole string must be digits, dots or commas: "1,2.3" passes, while "" and "-1" fail.
        val plainDigits: Pattern = Pattern.compile("[0-9.,]+")
        val matcher: Matcher = plainDigits.matcher(data)
        return matcher.matches()
    }

    fun nice(l1: Long): String {
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        // With US symbols, 1234567 gives "1,234,567" and -1234 gives "-1,234".
        formatter.applyPattern("#,###")
        val v = formatter.format(l1)
        return v
    }

    fun Joint(arr: Array<String>): String {
        val s = StringBuilder()
        for (t in arr) {
            s.append(t)
        }
        return s.toString()
    }
    fun Joint(arr: Array<String>, s: String): String {
        val s1 = StringBuilder()
        // The flag stays 1 only for the first element, so no separator comes before it. ["a", "b"]
        // with "-" gives "a-b", and an empty array gives "".
        val i = intArrayOf(1)
        arr.forEach {
            if(i[0] == 0) s1.append(s)
            s1.append(it)
            i[0] = 0
        }
        return s1.toString()
    }

}
