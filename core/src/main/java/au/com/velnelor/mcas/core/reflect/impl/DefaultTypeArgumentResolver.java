package au.com.velnelor.mcas.core.reflect.impl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the type that a class binds to a type parameter of one of its generic supertypes.
 */
public final class DefaultTypeArgumentResolver {

    /** The shared instance. */
    public static final DefaultTypeArgumentResolver INSTANCE = new DefaultTypeArgumentResolver();

    private DefaultTypeArgumentResolver() {
    }

    /**
     * Resolves the type bound to a type parameter of a generic supertype. For
     * <code>class FooDao extends AbstractGenericDaoImpl&lt;Foo&gt;</code>,
     * <code>resolve(GenericDao.class, FooDao.class, 0)</code> is <code>Foo</code>.
     *
     * @param genericType the generic class or interface declaring the type parameter.
     * @param subclass the class that extends or implements it.
     * @param index the index of the type parameter.
     * @return the bound type, the type variable itself if nothing binds it, or null if the
     *  subclass does not extend the generic type.
     */
    public Type resolve(Class<?> genericType, Class<?> subclass, int index) {
        return resolve(genericType, subclass, index, new HashMap<TypeVariable<?>, Type>());
    }

    private Type resolve(Class<?> genericType, Type type, int index, Map<TypeVariable<?>, Type> bindings) {
        Class<?> rawType;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            rawType = (Class<?>) parameterizedType.getRawType();
            TypeVariable<?>[] variables = rawType.getTypeParameters();
            Type[] arguments = parameterizedType.getActualTypeArguments();
            for (int i = 0; i < arguments.length; i++) {
                // A type variable already bound further down the hierarchy passes its binding
                // upward. For FooDao extends Base<Foo> with Base<T> implementing GenericDao<T>, T
                // maps to Foo first, so GenericDao's variable also gets Foo.
                Type bound = bindings.get(arguments[i]);
                // Variables and arguments pair up by position, so argument i binds the i-th
                // declared type parameter.
                bindings.put(variables[i], bound != null ? bound : arguments[i]);
            }
        } else if (type instanceof Class) {
            rawType = (Class<?>) type;
        } else {
            // Only a Class or ParameterizedType can name a supertype, so any other kind ends this
            // branch.
            return null;
        }
        if (rawType.equals(genericType)) {
            TypeVariable<?> variable = genericType.getTypeParameters()[index];
            // For a raw subclass, such as FooDao extends GenericDaoImpl, nothing is bound and the
            // TypeVariable itself is returned. Callers must check for that.
            return bindings.containsKey(variable) ? bindings.get(variable) : variable;
        }
        List<Type> supertypes = new ArrayList<Type>(Arrays.asList(rawType.getGenericInterfaces()));
        if (rawType.getGenericSuperclass() != null) {
            // The superclass is searched before the interfaces, and the first path that reaches
            // the generic type wins.
            supertypes.add(0, rawType.getGenericSuperclass());
        }
        for (Type supertype : supertypes) {
            Type resolved = resolve(genericType, supertype, index, bindings);
            if (resolved != null) {
                return resolved;
            }
        }
        return null;
    }
}
