/*
 * Holds one public static, non-final text prefix that any code can read or reassign.
 */
package app.audio.core;

public class RecordLabels {

	public static String prefix = "Record dekh-";
}
