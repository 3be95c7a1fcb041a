package au.com.velnelor.mcas.core.reflect;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Interface for visiting generic type {@link java.lang.reflect.Type Types}.
 */
public interface TypeVisitor {

    /**
     * Visits a {@link java.lang.reflect.ParameterizedType parameterized type}.
     * 
     * @param type a {@link java.lang.reflect.ParameterizedType}.
     */
    void visitParameterizedType(ParameterizedType type);

    /**
     * Visits a {@link java.lang.reflect.WildcardType wildcard type}.
     * 
     * @param type a {@link java.lang.reflect.WildcardType}.
     */
    void visitWildcardType(WildcardType type);

    /**
     * Visits a {@link java.lang.reflect.GenericArrayType generic array type}.
     * 
     * @param type a {@link java.lang.reflect.GenericArrayType}.
     */
    void visitGenericArrayType(GenericArrayType type);

    /**
     * Visits a {@link java.lang.reflect.TypeVariable type variable}.
     * 
     * @param type a {@link java.lang.reflect.TypeVariable}.
     */
    void visitTypeVariable(TypeVariable<? extends GenericDeclaration> type);

    /**
     * Visits a {@link Class}.
     * 
     * @param clazz a {@link Class}.
     */
    void visitClass(Class<?> clazz);

    /**
     * Visits a {@link Type}; <em>only</em> used if visited type does not
     * correspond to an operand in the visitor interface.
     * 
     * @param type a {@link Type}.
     */
    void visitType(Type type);

}
