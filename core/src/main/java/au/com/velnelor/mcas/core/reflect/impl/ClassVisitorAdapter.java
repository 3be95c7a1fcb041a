package au.com.velnelor.mcas.core.reflect.impl;

/**
 * Helper class for extracting a {@link Class} from a {@link java.lang.reflect.Type}.
 */
public class ClassVisitorAdapter extends TypeVisitorAdapter {

    /**
     * Stays null until visitClass is called; visiting any other kind of type leaves the value from
     * the previous visit, if any.
     */
    private Class<?> mVisitedClass;

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitClass(Class<?> clazz) {
        mVisitedClass = clazz;
    }

    /**
     * @return the visited {@link Class class}.
     */
    public Class<?> getVisitedClass() {
        return mVisitedClass;
    }
}
