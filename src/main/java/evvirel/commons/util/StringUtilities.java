package evvirel.commons.util;

/**
 * String helpers.
 */
public abstract class StringUtilities {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * @return obj.toString(), or whenNull if obj is null.
	 */
	public static String toStringWhenNull(Object obj, String whenNull) {
		return obj == null ? whenNull : obj.toString();
	}

	/**
	 * @return true if every character of str is a digit 0-9.
	 */
	public static boolean isAllCharDigit(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return two lowercase hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * The reverse of bytesToHexString; upper or lower case digits.
	 */
	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * Replaces every occurrence of the words, taken literally, in source.
	 */
	public static String replaceWordsAll(String source, String words, String replacement) {
		return source.replace(words, replacement);
	}
}
