/*
 * Turns text, mainly Vietnamese, into a lowercase ASCII file name. Accented letters map to bare
 * Latin ones, the result is cut to 250 characters, and characters outside a fixed allowed set are
 * dropped before trimming.
 */
package miveren.hlibs.java;


public class Lang {
	public static String getLatin8bitFileName(String str) {
		if (str.equals("")) return "";
		str = getLatinVie(str);
		if (str.length() > 250) str = str.substring(0, 250);
		// For example "Đà Nẵng!" becomes "da nang!" after mapping, then "da nang" once the
		// exclamation mark is filtered out.
		str = getSimpleCharString(str).trim();
		return str;
	}
	public static String getLatinVie(String str) {
		String charObjs[][] = {
				{"á","a"},{"à","a"},{"ả","a"},{"ạ","a"},{"ã","a"},
				{"â","a"},{"ă","a"},{"ấ","a"},{"ầ","a"},{"ẩ","a"},{"ẫ","a"},{"ậ","a"},{"ắ","a"},{"ẵ","a"},{"ằ","a"},{"ẳ","a"},{"ặ","a"},{"đ","d"},
				{"é","e"},{"è","e"},{"ẻ","e"},{"ẽ","e"},{"ẹ","e"},
				{"ê","e"},{"ề","e"},{"ế","e"},{"ể","e"},{"ễ","e"},{"ệ","e"},
				{"ó","o"},{"ò","o"},{"ọ","o"},{"ỏ","o"},{"õ","o"},
				{"ô","o"},{"ố","o"},{"ồ","o"},{"ỗ","o"},{"ổ","o"},{"ộ","o"},
				{"ơ","o"},{"ờ","o"},{"ở","o"},{"ớ","o"},{"ỡ","o"},{"ợ","o"},
				{"ù","u"},{"ú","u"},{"ủ","u"},{"ũ","u"},{"ụ","u"},
				{"ư","u"},{"ừ","u"},{"ứ","u"},{"ữ","u"},{"ử","u"},{"ự","u"},
				{"ì","i"},{"í","i"},{"ỉ","i"},{"ĩ","i"},{"ị","i"},
				{"ý","y"},{"ỷ","y"},{"ỳ","y"},{"ỹ","y"},{"ỵ","y"}
		};
		str = str.toLowerCase();
		int len = str.length();
		String charThis = "";
		for (int i = 0; i < len; i++) {
			charThis = str.substring(i, (i+1));
			for (int j = 0; j < charObjs.length; j++) {
				if (charObjs[j][0].equals(charThis)) {
					charThis = charObjs[j][1];
				}
			}
			// Each replacement is exactly one character, so the string keeps its length and index
			// i stays aligned with the next unprocessed character.
			str = str.substring(0, i) + charThis + str.substring((i+1));
		}
		return str;
	}
	public static String getSimpleCharString(String str) {
		// Only lowercase letters are listed, so uppercase input is dropped rather than kept.
		String charObj = "qwertyuiopasdfghjklzxcvbnm1234567890_-. ";
		int len = str.length();
		String charThis = "", str2 = "";
		for (int i = 0; i < len; i++) {
 charThis = str.substring(i, (i + 1));
 if (charObj.contains(charThis)) str2 = str2 + charThis;
}
		return str2;
	}
}
