package au.com.velnelor.mcas.core.util;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Extension for the {@link ToStringBuilder}.
 */
public class ToStringBuilder extends org.apache.commons.lang.builder.ToStringBuilder {

    /** Style used for default functionality. */
    public static final ToStringStyle DEFAULT_STYLE = new DefaultOutputStyle();

    /** Style used for recursive reflection functionality. */
    public static final ToStringStyle RECURSIVE_REFLECTION_STYLE = new RecursiveReflectionToStringStyle();

    /** Constant for storing the configurable property name. */
    public static final String TO_STRING_STYLE_PROPERTY = "toStringStyle";

    /**
     * Wraps the {@link org.apache.commons.lang.builder.ToStringBuilder#ToStringBuilder(Object,
     * ToStringStyle)} constructor.
     *
     * @param object  the object to be serialized.
     */
    public ToStringBuilder(Object object) {
        this(object, getConfiguredToStringStyle(object));
    }

    /**
     * Constructor for {@link ToStringBuilder}.
     *
     * @param object  the object to be serialized.
     * @param toStringStyle a style that accommodates the specific requirements to be produced for
     *                      the object.
     */
    public ToStringBuilder(Object object, ToStringStyle toStringStyle) {
        super(object, toStringStyle);
    }

    /**
     * Dynamically determines the {@link ToStringStyle} that is configured for the provided
     * {@link Object source}.
     *
     * @param object the source to obtain the {@link ToStringStyle} for.
     * @return the configured {@link ToStringStyle style}.
     */
    private static ToStringStyle getConfiguredToStringStyle(Object object) {
        OutputStyle configuredOutputStyle = getOutputStyle(object);
        ToStringStyle configuredToStringStyle;
        switch (configuredOutputStyle) {
            case MULTI_LINE:
                configuredToStringStyle = ToStringStyle.MULTI_LINE_STYLE;
                break;
            case NO_FIELD_NAMES:
                configuredToStringStyle = ToStringStyle.NO_FIELD_NAMES_STYLE;
                break;
            case RECURSIVE:
                configuredToStringStyle = RECURSIVE_REFLECTION_STYLE;
                break;
            case SHORT_PREFIX:
                configuredToStringStyle = ToStringStyle.SHORT_PREFIX_STYLE;
                break;
            case SIMPLE:
                configuredToStringStyle = ToStringStyle.SIMPLE_STYLE;
                break;
            case DEFAULT:
            default:
                configuredToStringStyle = DEFAULT_STYLE;
                break;
        }
        return configuredToStringStyle;
    }

    /**
     * Recursively interrogates an object implementing with {@link ReflectionToStringBuilder}.
     *
     * @param object the {@link Object} to interrogate.
     * @return the resulting {@link String}.
     */
    public static String recursiveToString(Object object) {
        return new ReflectionToStringBuilder(object, RECURSIVE_REFLECTION_STYLE).toString();
    }

    /**
     * Determines the configured {@link OutputStyle} for a particular object.
     * <p>To determine the configured output style, a System property is searched for, for the specified source
     * {@link Object}'s {@link Class}. That system property is derived using the name
     * for that class and the {@value TO_STRING_STYLE_PROPERTY} value (className + .toStringStyle). If
     * this property is not found, then the global {@value TO_STRING_STYLE_PROPERTY} system property is used.
     * If that is not set either, then the {@link OutputStyle#DEFAULT} value will be returned.</p>
     *
     * @param object the source object to attempt to obtain the output style for.
     * @return the determined {@link OutputStyle value}.
     */
    protected static OutputStyle getOutputStyle(Object object) {
        OutputStyle configuredOutputStyle = null;
        if (object != null) {
            String property = String.format("%s.%s", object.getClass().getName(), TO_STRING_STYLE_PROPERTY);
            String value = System.getProperty(property);
            if (StringUtils.isNotBlank(value)) {
                // An unknown name throws IllegalArgumentException from valueOf; it does not fall
                // back to the global setting.
                configuredOutputStyle = OutputStyle.valueOf(value.toUpperCase());
            }
        }

        if (configuredOutputStyle == null) {
            // The global property also defaults to "DEFAULT", and an unknown value here throws
            // too. valueOf never returns null, so the check below never changes the result.
            String value = System.getProperty(TO_STRING_STYLE_PROPERTY, OutputStyle.DEFAULT.getName());
            configuredOutputStyle = OutputStyle.valueOf(value.toUpperCase());
            if (configuredOutputStyle == null) {
                configuredOutputStyle = OutputStyle.DEFAULT;
            }
        }

        return configuredOutputStyle;
    }

    /**
     * Enumerated constants for possible string representations.
     */
    public enum OutputStyle {
        DEFAULT("DEFAULT"),
        NO_FIELD_NAMES("NO_FIELD_NAMES"),
        SHORT_PREFIX("SHORT_PREFIX"),
        SIMPLE("SIMPLE"),
        MULTI_LINE("MULTI_LINE"),
        RECURSIVE("RECURSIVE");

        private final String mName;

        OutputStyle(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Extension of {@link org.apache.commons.lang.builder.ToStringStyle} to provide default
     * assignments for various attributes.
     */
    private static final class DefaultOutputStyle extends ToStringStyle {

        /** The default serial version i.d.. */
        private static final long serialVersionUID = 4738725919431736358L;

        /**
         * Short class names and the identity hash code mean output looks like "Foo@1a2b3c[...]".
         */
        DefaultOutputStyle() {
            setUseShortClassName(true);
            setUseIdentityHashCode(true);
        }

        /**
         * @return the shared default style instance after deserialization.
         */
        @SuppressWarnings("StaticVariableUsedBeforeInitialization")
        private Object readResolve() {
            // This keeps DEFAULT_STYLE a single instance across serialization.
            return DEFAULT_STYLE;
        }
    }

    /**
     * An implementation of ToStringStyle that supports recursive reflection.
     */
    private static final class RecursiveReflectionToStringStyle extends ToStringStyle {

        /** Serialization version. */
        private static final long serialVersionUID = -8807420122770461201L;

        /**
         * The list of classes which are assignable to this list (or are equivalent) that are assumed
         * to be "simple"; these types will have their values appended directly, rather than having
         * recursive reflection performed upon them.
         */
        private static final Set<Class> SIMPLE_TYPES = new HashSet<Class>(Arrays.asList(Boolean.class,
                Byte.class, Character.class, Double.class, Float.class, Integer.class, Long.class, Short.class, String.class,
                Void.class));

        /**
         * The text that will be printed in a field that is not to be output due to it having been
         * visited already.
         */
        private static final String VISITED_TEXT = "[...]";

        /**
         * For each thread, one set per render in progress (the innermost on top) of objects that have
         * already been visited; these will be appended as {@link #VISITED_TEXT} rather than being
         * output again.
         */
        private final transient ThreadLocal<Deque<Set<Object>>> mVisited;

        /**
         * Constructor for {@link RecursiveReflectionToStringStyle}.
         */
        public RecursiveReflectionToStringStyle() {
            // With these settings each field goes on its own line, indented two spaces, and the
            // closing bracket is on a line of its own.
            setContentStart("[");
            setFieldSeparator(SystemUtils.LINE_SEPARATOR + "  ");
            setFieldSeparatorAtStart(true);
            setContentEnd(SystemUtils.LINE_SEPARATOR + "]");
            mVisited = new ThreadLocal<Deque<Set<Object>>>();
        }

        /**
         * @return this thread's stack of visited sets, created on first use.
         */
        private Deque<Set<Object>> renders() {
            Deque<Set<Object>> renders = mVisited.get();
            if (renders == null) {
                renders = new ArrayDeque<Set<Object>>();
                mVisited.set(renders);
            }
            return renders;
        }

        /**
         * @return the visited set of the innermost render in progress on this thread.
         */
        private Set<Object> visited() {
            Deque<Set<Object>> renders = renders();
            if (renders.isEmpty()) {
                renders.push(new HashSet<Object>());
            }
            return renders.peek();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void appendDetail(StringBuffer buffer, String fieldName, Object value) {
            // If the object hasn't been visited, then use normal reflection to output.
            if (isOfSimpleType(value)) {
                super.appendDetail(buffer, fieldName, value);
            } else {
                // Visited membership uses equals and hashCode, so two distinct objects that are
                // equal are both shown as "[...]" after the first.
                if (visited().contains(value)) {
                    buffer.append(VISITED_TEXT);
                } else {
                    appendObjectValue(buffer, value);
                    visited().add(value);
                }
            }
        }

        /**
         * Overloaded implementation of {@link #appendDetail(StringBuffer, String, Object)} to accommodate
         * {@link Collection} types.
         * <p/>
         * If the source {@link Collection} instance is empty, it will be passed as an array to
         * {@link #appendDetail(StringBuffer, String, Object)}.
         * If non-empty, each value contained within the {@link Collection} will be passed to
         * {@link #appendDetail(StringBuffer, String, Object)} for further processing.
         *
         * @param buffer    The {@link StringBuffer}.
         * @param fieldName The field name.
         * @param value     The value of the field.
         */
        public void appendDetail(StringBuffer buffer, String fieldName, Collection value) {
            if (CollectionUtils.isEmpty(value)) {
                // An empty collection is rendered as an empty array by the Object[] overload. A
                // null collection throws NullPointerException here.
                appendDetail(buffer, fieldName, value.toArray());
            } else {
                Object[] array = value.toArray();

                buffer.append(getArrayStart());
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) {
                        buffer.append(getArraySeparator());
                    }
                    // Each element goes through the single-value overload, so simple elements
                    // print directly and complex ones are reflected once.
                    appendDetail(buffer, fieldName, array[i]);
                }
                buffer.append(getArrayEnd());
            }
        }

        /**
         * Appends the specified source object onto the provided {@link StringBuffer}.  If the source
         * object cannot be appended directly, then the {@link ReflectionToStringBuilder} will be
         * utilized to ensure it has a valid string representation.
         *
         * @param buffer the {@link StringBuffer} to append to.
         * @param value  the source object to append the string representation for.
         */
        private void appendObjectValue(StringBuffer buffer, Object value) {
            if (value == null) {
                buffer.append(getNullText());
                return;
            }
            if (visited().contains(value)) {
                buffer.append(VISITED_TEXT);
            } else {
                // Nested objects are rendered with the library's default reflection style, not
                // this one. Recursion therefore stops after one level.
                buffer.append(ReflectionToStringBuilder.toString(value));
                visited().add(value);
            }
        }

        /**
         * Determines whether the type of an object is one that should simply be appended or not.
         * <p/>
         * Whether an object should simply be appended as a string or whether it needs recursive
         * reflection is determined by:
         * <ol>
         * <li>Whether the object itself is <code>null</code>; if so, it cannot be appended in the
         * normal sense</li>
         * <li>Whether the object belongs to a "simple" type such as {@link java.lang.Integer} or
         * {@link java.lang.String}, is an enum, or its type is primitive.</li>
         * </ol>
         * If either of the above conditions fail, then the object is expected to be "complex" and
         * hence will be appended recursively by this style; false will be returned.
         *
         * @param value the {@link Object} value to examine.
         * @return true if the object is of a simple type, and false if not.
         */
        private boolean isOfSimpleType(Object value) {
            boolean result = false;
            if (value != null) {
                Class<?> type = value.getClass();
                if (type.isPrimitive()) {
                    result = true;
                } else {
                    // Only the exact wrapper classes listed count as simple, plus enums;
                    // subclasses of listed types are reflected. Values reaching here are never
                    // primitive, because getClass returns the wrapper type.
                    result = SIMPLE_TYPES.contains(type) || ClassUtils.isAssignable(type, Enum.class);
                }
            }
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void appendStart(StringBuffer buffer, Object object) {
            // Every start pushes a fresh visited set on this thread's stack and every end pops it,
            // so renders on other threads or nested in this one keep their own.
            renders().push(new HashSet<Object>());
            super.appendStart(buffer, object);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void appendEnd(StringBuffer buffer, Object object) {
            super.appendEnd(buffer, object);
            // Clear out the references to the visited objects; a second end finds none left.
            Deque<Set<Object>> renders = renders();
            if (!renders.isEmpty()) {
                renders.pop().clear();
            }
            if (renders.isEmpty()) {
                mVisited.remove();
            }
        }

        /**
         * Returns the shared style instance on deserialization.
         *
         * @return the static reference to normalize state after we are deserialized.
         */
        @SuppressWarnings("StaticVariableUsedBeforeInitialization")
        private Object readResolve() {
            // This keeps RECURSIVE_REFLECTION_STYLE a single instance across serialization.
            return RECURSIVE_REFLECTION_STYLE;
        }
    }
}
