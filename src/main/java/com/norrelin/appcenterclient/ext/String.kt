/*
 * Helpers that take a string's first space-separated part or swap its last character.
 */
package com.norrelin.appcenterclient.ext

fun String.firstPart(): String? {
	return split(" ").firstOrNull()
}

fun String.replaceLastChar(replace: String): String {
	return substring(0, length - 1) + replace
}
