package com.i2c.mobile.base.util;

import android.widget.EditText;

/**
 * Formatting rules are static, so every field that uses this class shares one configuration.
 */
public class Hyphen {
	
	private static int hyphenAfterDigits = -1;
	private static int[] hyphenPattern;
	private static int maxHyphens = Integer.MAX_VALUE;

	
	/**
	 * method to set the pattern of hyphen input
	 * @param pattern
	 */
	public static void setHyphenPattern(int[] pattern) {
		hyphenPattern = pattern;
	}
	
	/**
	 * method to set the number of digits after which hyphen should be
	 * added automatically in a edit text.
	 * @param hyphenAfterDigits
	 */
	public static void setHyphenAfterDigits(int hyphenAfterDigits) {
		Hyphen.hyphenAfterDigits = hyphenAfterDigits;
	}

	/**
	 * method checks later hyphen pattern is set or hyphen after digits is set.
	 * @param str
	 * @return
	 */
	private static boolean isHyphensAllowed(CharSequence str) {
		// Formatting is on when either rule is set; when both are set, the pattern wins.
		if (hyphenAfterDigits <= 0
				&& (hyphenPattern == null || hyphenPattern.length == 0)) {
			return false;
		}
		return true;

	}

	/**
	 * method to format hyphens
	 * @param editText
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	public static void addHyphens(EditText editText, CharSequence s, int start,
			int before, int count) {

		if (!isHyphensAllowed(s))
			return;
		// Get current selection.
		int selStart = editText.getSelectionEnd();

		// Get inputted string, and also remove all hyphens
		// we'll reinsert hyphens again later.
		String str = s.toString();

		// Every hyphen, including ones the user typed, is stripped and placed again from scratch.
		String inputWithoutHyphens = str.replaceAll("-", "");

		String newStr = "";
		int hyphensAdded = 0;
		int currStart = 0;

		// Loop through each character in input without hyphens.
		for (int i = 0; i < inputWithoutHyphens.length(); i++) {
			boolean addHyphen = false;
			if (hyphenPattern != null && hyphenPattern.length > 0) {
				// Pattern {4,6} on "12345678901" gives "1234-567890-1". The gap is measured from
				// the last hyphen, and the pattern index wraps back to 4 after 6.
				if (i > 0
						&& hyphenPattern[wrapIndex(hyphensAdded,
								hyphenPattern.length)] == (i - currStart) && hyphensAdded < maxHyphens) {
					addHyphen = true;
					currStart = i;

				}
			} else {

				// With 4 digits per group, "12345678" becomes "1234-5678".
				if (i > 0 && i % hyphenAfterDigits == 0 && hyphensAdded < maxHyphens) {
					addHyphen = true;
				}

			}
			if (addHyphen) {
				newStr += "-";
				hyphensAdded++;
			}
			newStr += inputWithoutHyphens.charAt(i);

		}

		// setText fires the text watchers again. Rewriting only when the text changed stops that
		// recursion once the text is stable.
		if (str.length() > 0
				&& (newStr.length() > str.length() || !str
						.equalsIgnoreCase(newStr))) {
			// Set in textbox.
			editText.setText(newStr);

			// Set selection
			try {
				if (selStart != -1) {
					// A cursor at the end stays at the end; otherwise it keeps its old index if
					// that index still fits.
					if (selStart == str.length()) {
						editText.setSelection(newStr.length());
					} else {
						if (selStart <= newStr.length()) {
							editText.setSelection(selStart);
						}
					}
				} else {
					editText.setSelection(newStr.length());
				}
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
		}

	}

	/**
	 * wraps the index into the range 0 to size - 1
	 * @param i
	 * @param size
	 * @return
	 */
	private static int wrapIndex(int i, int size) {
		// Java's % keeps the sign of the dividend, so -1 % 3 is -1, and adding size gives 2.
		i = i % size;
		if (i < 0) {
			i = i + size;
		}
		return i;
	}

}
