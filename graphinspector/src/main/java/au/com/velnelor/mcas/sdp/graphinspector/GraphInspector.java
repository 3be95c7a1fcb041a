/*
 * Walks an object graph depth-first from a root object, passing each node the matcher accepts to
 * the callback. The walk descends into collections, map keys and values, object arrays and the
 * results of public no-argument get/is methods. The with methods configure the root, callback,
 * matcher and the two monitors before runInspection starts the walk. One state holder is shared by
 * the whole recursion, so a false return from the callback stops every pending branch.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

import org.springframework.util.ReflectionUtils;
import org.springframework.util.ReflectionUtils.MethodCallback;
import org.springframework.util.ReflectionUtils.MethodFilter;

public class GraphInspector {

	/**
	 * Matched with startsWith, so any name that begins with these letters qualifies, for example
	 * "island" as well as "isEmpty".
	 */
	public static final String GET_PREFIX = "get";

	public static final String IS_PREFIX = "is";

	/**
	 * Its visited set lives as long as this inspector, so a second runInspection skips instances
	 * already explored in the first.
	 */
	private InspectionDependencyMonitor dependencyMonitor = new InspectionDependencyMonitor();

	private InspectionTypeMonitor inspectionTypeMonitor = new InspectionTypeMonitor();

	private GraphInspectorMatcher matcher;

	private GraphInspectorCallBack callBack;

	private Object rootObject;

	public GraphInspector withObject(Object object) {
		this.rootObject = object;
		return this;
	}

	/**
	 * The name is matched as a prefix of each object's package name.
	 */
	public GraphInspector withoutPackage(String packageName) {
		this.inspectionTypeMonitor.addToDoNotInspectList(packageName);
		return this;
	}

	/**
	 * Must be called before runInspection; each call starts a new, empty visited set.
	 */
	public GraphInspector withCyclicDependencyChecking() {
		this.dependencyMonitor.enableCyclicDependencyChecking();
		return this;
	}

	public GraphInspector withCallBack(GraphInspectorCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public GraphInspector withMatcher(GraphInspectorMatcher matcher) {
		this.matcher = matcher;
		return this;
	}

	/**
	 * A matcher must also be set, because every non-null node is passed to it.
	 */
	public void runInspection() {

		if (rootObject == null) {
			throw new RuntimeException("no root object set");
		}

		if (callBack == null) {
			throw new RuntimeException("no callback set");
		}

		// A new holder per run means a stop requested in an earlier run does not carry over.
		final RecursionStateHolder state = new RecursionStateHolder();

		state.continueRecursion = true;

		recurse(state, rootObject);
	}

	@SuppressWarnings("unchecked")
	private void recurse(final RecursionStateHolder state, final Object object) {

		if (!state.continueRecursion) {
			return;
		}

		if (object == null) {
			return;
		}

		boolean objectIsCollection = false;
		boolean objectIsMap = false;
		boolean objectIsArray = false;

		// Runs before the type and cycle checks, so an object that is excluded or already visited
		// can still reach the callback.
		if (this.matcher.isInterested(object)) {
			state.continueRecursion = this.callBack.onCallBack(object);
			if (!state.continueRecursion) {
				return;
			}
		}

		// Collection is tested before Map, and containers are only walked through their entries.
		if (Collection.class.isInstance(object)) {

			objectIsCollection = true;

			Collection<?> collection = (Collection<?>) object;

			for (Object entry : collection) {
				recurse(state, entry);
			}

		} else if (Map.class.isInstance(object)) {

			objectIsMap = true;

			Map<?, ?> map = (Map<?, ?>) object;

			// All keys are walked before any value.
			for (Object entry : map.keySet()) {
				recurse(state, entry);
			}

			for (Object entry : map.values()) {
				recurse(state, entry);
			}

		} else if (object instanceof Object[]) {

			objectIsArray = true;

			Object[] array = (Object[]) object;

			for (Object entry : array) {
				recurse(state, entry);
			}

		}

		// Containers are not inspected through their own getters.
		if (objectIsCollection || objectIsMap || objectIsArray) {
			// everything done if we had a collection, map or array
			return;
		}

		// An entry's subtree may have cleared the flag while this object was still pending.
		if (!state.continueRecursion) {
			return;
		}

		if (!this.inspectionTypeMonitor.allowInspection(object)) {
			return;
		}

		if (!this.dependencyMonitor.allowInspection(object)) {
			return;
		}

		MethodCallback springMethodCallBack = new MethodCallback() {
			@Override
			public void doWith(Method method) throws IllegalArgumentException, IllegalAccessException {
				// Further accessors of the same object are skipped once a stop is requested.
				if (!state.continueRecursion) {
					return;
				}
				try {
					// Only public get/is methods without parameters reach here.
					Object v = ReflectionUtils.invokeMethod(method, object);
					if (v != null) {
						recurse(state, v);
					}
				} catch (Exception e) {
					// The failure is rethrown with the owning class and method name, so the walk
					// ends there.
					throw new RuntimeException(MessageFormat.format("Exception calling method {0}.{1} ", object.getClass().getName(), method.getName()), e);
				}
			}
		};

		MethodFilter springMethodFilter = new MethodFilter() {
			@Override
			public boolean matches(Method method) {
				if ((method.getName().startsWith(GET_PREFIX) || method.getName().startsWith(IS_PREFIX))
						&& method.getParameterTypes().length == 0 && Modifier.isPublic(method.getModifiers())) {
					return true;
				}
				return false;
			}
		};

		// Superclass methods are included, so Object.getClass is called too, but the returned
		// Class lies in java.lang and is not explored.
		ReflectionUtils.doWithMethods(object.getClass(), springMethodCallBack, springMethodFilter);

	}

	/**
	 * The only mutable state of a run, shared by every recursive call and the anonymous callbacks.
	 */
	private class RecursionStateHolder {
		private boolean continueRecursion;
	}

}
