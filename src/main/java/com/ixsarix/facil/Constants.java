/*
 * Holds one package-wide flag, false by default, read through isSh.
 */
package com.ixsarix.facil;

public class Constants {

	static boolean sh = false;

	public static boolean isSh() {
		return sh;
	}
}
