package au.com.velnelor.mcas.core.reflect.impl;

import au.com.velnelor.mcas.core.reflect.TypeVisitor;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * A {@link TypeVisitor} whose visits do nothing; subclasses override the visits they need.
 */
public class TypeVisitorAdapter implements TypeVisitor {

    /**
     * {@inheritDoc}
     */
    public void visitParameterizedType(ParameterizedType type) {
    }

    /**
     * {@inheritDoc}
     */
    public void visitWildcardType(WildcardType type) {
    }

    /**
     * {@inheritDoc}
     */
    public void visitGenericArrayType(GenericArrayType type) {
    }

    /**
     * {@inheritDoc}
     */
    public void visitTypeVariable(TypeVariable<? extends GenericDeclaration> type) {
    }

    /**
     * {@inheritDoc}
     */
    public void visitClass(Class<?> clazz) {
    }

    /**
     * {@inheritDoc}
     */
    public void visitType(Type type) {
    }
}
