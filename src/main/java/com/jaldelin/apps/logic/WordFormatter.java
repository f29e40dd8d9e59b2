/*
 * Turns text into title case by trimming it and then capitalising each space-separated word.
 */
package com.jaldelin.apps.logic;

public class WordFormatter {

	public String capitalize(String sentence) {
		try {
			String finalString = "";

			sentence = sentence.trim();

			if (sentence.length() == 0)
				return sentence;

			// A run of spaces such as "a  b" yields an empty word, so substring throws. The catch
			// then returns the trimmed input unchanged.
			String[] words = sentence.split(" ");
			if (words.length > 1) {
				for (String s : words) {
					if (finalString.length() > 0) {
						finalString = finalString + " "
								+ s.substring(0, 1).toUpperCase()
								+ s.substring(1).toLowerCase();
					} else {
						finalString = s.substring(0, 1).toUpperCase()
								+ s.substring(1).toLowerCase();
					}
				}
			} else {
				finalString = sentence.substring(0, 1).toUpperCase()
						+ sentence.substring(1).toLowerCase();
			}

			return finalString;

		} catch (Exception e) {
			return sentence;
		}
	}
}
