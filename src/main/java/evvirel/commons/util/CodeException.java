package evvirel.commons.util;

/**
 * <p>
 * A class to indicate that specific error occurs during Object processing. This
 * class can set a String code to identity the error.
 * </p>
 * 
 */
public class CodeException extends Exception {

	private static final long serialVersionUID = 0x1L;

	private String code = null;
	private Object data = null;

	/**
	 * Constructs a {@code CodeException} with the code specified.
	 * 
	 * @param code
	 *            The code of the exception.
	 * @throws NullPointerException
	 *             If the provided code is {@code null}
	 */
	public CodeException(String code) {
		super();
		if (code == null) {
			throw new NullPointerException();
		}
		this.code = code;
	}

	/**
	 * Constructs a {@code CodeException} with the specified code and message.
	 * 
	 * @param code
	 *            The code of the exception.
	 * @param message
	 *            The detailed message of the exception.
	 * @throws NullPointerException
	 *             If the provided code is {@code null}
	 */
	public CodeException(String code, String message) {
		super(message);
		if (code == null) {
			throw new NullPointerException();
		}
		this.code = code;
	}

	/**
	 * Constructs a {@code CodeException} with the specified code, message and
	 * data.
	 * 
	 * @param code
	 *            The code of the exception.
	 * @param message
	 *            The detailed message of the exception.
	 * @param data
	 *            The data of the exception.
	 * @throws NullPointerException
	 *             If the provided code is {@code null}
	 */
	public CodeException(String code, String message, Object data) {
		super(message);
		if (code == null) {
			throw new NullPointerException();
		}
		this.code = code;
		this.data = data;
	}

	/**
	 * Constructs a {@code CodeException} with the specified code, message and
	 * cause.
	 * 
	 * @param code
	 *            The code of the exception.
	 * @param message
	 *            The detailed message of the exception.
	 * @param cause
	 *            The cause of the exception which is retrievable from
	 *            {@code getCause()} method.
	 * @throws NullPointerException
	 *             If the provided code is {@code null}
	 */
	public CodeException(String code, String message, Throwable cause) {
		super(message, cause);
		if (code == null) {
			throw new NullPointerException();
		}
		this.code = code;
	}

	/**
	 * Constructs a {@code CodeException} with the specified code and cause.
	 * 
	 * @param code
	 *            The code of the exception.
	 * @param cause
	 *            The cause of the exception which is retrievable from
	 *            {@code getCause()} method.
	 * @throws NullPointerException
	 *             If the provided code is {@code null}
	 */
	public CodeException(String code, Throwable cause) {
		super(cause);
		if (code == null) {
			throw new NullPointerException();
		}
		this.code = code;
	}

	/**
	 * Gets the code associated with this throwable.
	 * 
	 * @return a string containing the code.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Gets the data associated with this throwable.
	 * 
	 * @return an item object containing the data or {@code null} if there is no
	 *         data for this throwable.
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Gets the code and message associated with this throwable.
	 * 
	 * @return a string containing the message (empty if there is none)
	 *         followed by the code.
	 */
	public String getCodeAndMessage() {
		return StringUtilities.toStringWhenNull(getLocalizedMessage(), "") + "[code:" + code + "]";
	}

	/**
	 * Returns a short description of this throwable. The result is the
	 * concatenation of:
	 * 
	 * <ul>
	 * <li>the name of the class of this object
	 * <li>": " (a colon and a space)
	 * <li>the result of invoking this object's {@code getCodeAndMessage} method
	 * </ul>
	 * 
	 * .
	 * 
	 * @return a printable representation for this object.
	 */
	@Override
	public String toString() {
		String clazz = this.getClass().getName();
		return clazz + ": " + getCodeAndMessage();
	}
}
