package au.com.velnelor.mcas.core.util;

import java.io.Serializable;
import java.io.Writer;

/**
 * The Class StringBuilderWriter.
 * Follows the similar implementation as StringWriter, backed by a StringBuilder.
 * 
 * close() and flush() do nothing; the write and append methods delegate to
 * the StringBuilder type mBuilder.
 * 
 * The getter for private variable mBuilder is added to peek into the
 * internal storage.
 * 
 * If the builder passed to the constructor is null, a new StringBuilder
 * instance is used.
 */
public class StringBuilderWriter extends Writer implements Serializable {
	private static final long serialVersionUID = 1257038601568136844L;
	/** The underlying builder. */
	private final StringBuilder mBuilder;

	/**
	 * Instantiates a new string builder writer.
	 */
	public StringBuilderWriter() {
		mBuilder = new StringBuilder();

	}

	/**
	 * Instantiates a new string builder writer.
	 * 
	 * @param capacity
	 *            the capacity
	 */
	public StringBuilderWriter(int capacity) {

		mBuilder = new StringBuilder(capacity);

	}

	public StringBuilderWriter(final StringBuilder builder) {
		// A builder passed in is used directly, not copied, so later writes show up in it.
		mBuilder = builder != null ? builder : new StringBuilder();
	}

	public Writer append(char value) {
		mBuilder.append(value);
		return this;
	}

	public Writer append(CharSequence value) {
		mBuilder.append(value);
		return this;
	}

	public Writer append(CharSequence value, int start, int end) {
		mBuilder.append(value, start, end);
		return this;
	}

	public void close() {
		// Do nothing
	}

	public void flush() {
		// Do nothing
	}

	public void write(String value) {
		// Null strings and arrays are ignored rather than appended as "null", unlike
		// Writer.append(null).
		if (value != null) {
			mBuilder.append(value);
		}
	}

	public void write(char[] value, int offset, int length) {
		if (value != null) {
			mBuilder.append(value, offset, length);
		}
	}

	public StringBuilder getBuilder() {
		return mBuilder;
	}

	public String toString() {
		return mBuilder.toString();
	}
	
}
