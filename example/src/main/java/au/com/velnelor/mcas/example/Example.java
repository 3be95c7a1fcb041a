/*
 * Runs a GraphInspector over a list of customers with a type matcher for String, so the callback
 * receives String nodes, which may be names as well as numbers. Only all-digit strings are passed
 * to MsisdnUtil.toMsisdn and printed.
 */
package au.com.velnelor.mcas.example;

import java.util.Arrays;
import java.util.List;

import au.com.velnelor.mcas.core.util.MsisdnUtil;
import au.com.velnelor.mcas.sdp.graphinspector.GraphInspector;
import au.com.velnelor.mcas.sdp.graphinspector.GraphInspectorCallBack;
import au.com.velnelor.mcas.sdp.graphinspector.GraphInspectorTypeMatcher;

/**
 * Finds every mobile number in an object graph with the graph inspector and prints it as an
 * MSISDN with the core library's MsisdnUtil.
 */
public class Example {

	public static class Customer {
		private final String name;
		private final List<String> mobiles;

		public Customer(String name, String... mobiles) {
			this.name = name;
			// Arrays.asList gives a fixed-size list backed by the varargs array.
			this.mobiles = Arrays.asList(mobiles);
		}

		public String getName() {
			return name;
		}

		public List<String> getMobiles() {
			return mobiles;
		}
	}

	public static void main(String[] args) {
		List<Customer> customers = Arrays.asList(new Customer("Ann", "0412345678", "61498765432"),
				new Customer("Bob", "0400111222"));
		new GraphInspector().withObject(customers)
				.withMatcher(new GraphInspectorTypeMatcher().withClasses(String.class))
				.withCallBack(new GraphInspectorCallBack<String>() {
					public boolean onCallBack(String node) {
						// The digit check keeps names such as Ann away from toMsisdn, which throws
						// IllegalArgumentException on input it refuses; 0412345678 prints as
						// 61412345678, and 61498765432 is kept as it is.
						if (node.matches("\\d+")) {
							System.out.println(node + " -> MSISDN " + MsisdnUtil.toMsisdn(node));
						}
						return true;
					}
				}).runInspection();
	}
}
