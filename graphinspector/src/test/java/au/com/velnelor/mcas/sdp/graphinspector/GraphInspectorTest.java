/*
 * Tests the graph inspector by walking a small graph of Node objects and recording, through the
 * callback, the name of each object that the Node type matcher accepts. The root holds one child
 * in a list, one in a map and one in an array. The tests check the full walk, package exclusion, a
 * cyclic graph, stopping early, and the errors for a missing root or callback.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class GraphInspectorTest {

	/**
	 * Reaches other nodes through a list, a map, an array and a parent link, so each kind of
	 * container gets walked.
	 */
	public static class Node {
		private final String name;
		private final List<Node> children = new ArrayList<Node>();
		private final Map<String, Node> named = new HashMap<String, Node>();
		private Node[] array = new Node[0];
		private Node parent;

		Node(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public List<Node> getChildren() {
			return children;
		}

		public Map<String, Node> getNamed() {
			return named;
		}

		public Node[] getArray() {
			return array;
		}

		public Node getParent() {
			return parent;
		}

		public Node getChild(int index) {
			return children.get(index);
		}

		private Node getHidden() {
			return new Node("hidden");
		}
	}

	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	private final List<String> found = new ArrayList<String>();

	private Node graph() {
		Node root = new Node("root");
		root.children.add(new Node("inList"));
		root.named.put("key", new Node("inMap"));
		root.array = new Node[] { new Node("inArray") };
		return root;
	}

	/**
	 * Every callback returns goOn, so false ends the walk after the first node reported.
	 */
	private GraphInspector inspector(Object root, final boolean goOn) {
		return new GraphInspector().withObject(root).withMatcher(new GraphInspectorTypeMatcher().withClasses(Node.class))
				.withCallBack(new GraphInspectorCallBack<Node>() {
					public boolean onCallBack(Node node) {
						found.add(node.getName());
						return goOn;
					}
				});
	}

	@Test
	public void reportsEveryMatchingNode() {
		inspector(graph(), true).runInspection();
		assertEquals(new TreeSet<String>(Arrays.asList("root", "inList", "inMap", "inArray")), new TreeSet<String>(found));
		// The set ignores order, so this size check is what proves no node was reported twice.
		assertEquals(4, found.size());
	}

	@Test
	public void skipsTheGivenPackage() {
		inspector(graph(), true).withoutPackage(Node.class.getPackage().getName()).runInspection();
		// Only the root is still reported, even though its class is in the excluded package.
		assertEquals(Collections.singletonList("root"), found);
	}

	@Test
	public void cyclicGraphFinishesWithChecking() {
		Node root = graph();
		// Pointing inList back at root closes a cycle.
		root.children.get(0).parent = root;
		inspector(root, true).withCyclicDependencyChecking().runInspection();
		assertEquals(new TreeSet<String>(Arrays.asList("root", "inList", "inMap", "inArray")), new TreeSet<String>(found));
	}

	@Test
	public void falseFromTheCallbackStopsTheWalk() {
		inspector(graph(), false).runInspection();
		assertEquals(Collections.singletonList("root"), found);
	}

	@Test
	public void rootAndCallbackAreRequired() {
		try {
			inspector(null, true).runInspection();
			fail("no root");
		} catch (RuntimeException expected) {
			// The exact message text is asserted, so changing it breaks this test.
			assertEquals("no root object set", expected.getMessage());
		}
		try {
			new GraphInspector().withObject(graph()).runInspection();
			fail("no callback");
		} catch (RuntimeException expected) {
			assertEquals("no callback set", expected.getMessage());
		}
	}
}
