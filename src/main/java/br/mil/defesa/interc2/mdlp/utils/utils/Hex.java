package br.mil.defesa.interc2.mdlp.utils.utils;

/**
 * Conversion between byte arrays and their hexadecimal text.
 *
 */
public class Hex {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * @param bytes to convert.
	 * @return the upper-case hexadecimal digits of the bytes, two a byte, with no separator.
	 */
	public static String byteArrayToHexNoSpace(byte[] bytes) {
		StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			// The mask drops the sign bits that >> brings in for negative bytes: 0xAB gives "AB".
			hex.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return hex.toString();
	}

	/**
	 * @param hex digits with no separator, two a byte.
	 * @return the bytes that the digits stand for.
	 */
	public static byte[] stringHexToByteArray(String hex) {
		// With an odd length the last digit is dropped. Lower-case digits parse too, and a non-hex
		// pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
