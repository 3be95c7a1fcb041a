package au.com.velnelor.mcas.core.reflect.impl;

import au.com.velnelor.mcas.core.reflect.TypeVisitor;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Hands a {@link Type} to the {@link TypeVisitor} method that fits its kind.
 */
public final class TypeDispatcher {

    /** The shared instance. */
    public static final TypeDispatcher INSTANCE = new TypeDispatcher();

    private TypeDispatcher() {
    }

    /**
     * Extracts the {@link Class} from a type.
     *
     * @param type the type to visit.
     * @return the class, or null if the type is not a {@link Class}.
     */
    public Class<?> dispatchClass(Type type) {
        // A new visitor on every call keeps the shared INSTANCE free of per-call state.
        ClassVisitorAdapter visitor = new ClassVisitorAdapter();
        dispatch(type, visitor);
        // dispatch calls visitClass only for a Class. For List<String>, visitClass never runs,
        // even though the raw type is List.
        return visitor.getVisitedClass();
    }

    private void dispatch(Type type, TypeVisitor visitor) {
        // The first matching kind wins and Class is tested last. A Type implementation of none of
        // these kinds goes to visitType.
        if (type instanceof ParameterizedType) {
            visitor.visitParameterizedType((ParameterizedType) type);
        } else if (type instanceof WildcardType) {
            visitor.visitWildcardType((WildcardType) type);
        } else if (type instanceof GenericArrayType) {
            visitor.visitGenericArrayType((GenericArrayType) type);
        } else if (type instanceof TypeVariable) {
            visitor.visitTypeVariable((TypeVariable<?>) type);
        } else if (type instanceof Class) {
            visitor.visitClass((Class<?>) type);
        } else {
            visitor.visitType(type);
        }
    }
}
