/*
 * Collects value-to-display-text pairs, with chainable calls, for the labelMap property of
 * DQCLabel; enum constants are keyed by name().
 */
package hu.rallaza.dynquery.builder;

import java.util.HashMap;
import java.util.Map;

public class DQLabelMapping {
	private Map<String, String> map = new HashMap<>();

	public DQLabelMapping on(Enum e, String text) {
		map.put(e.name(), text);
		return this;
	}

	public DQLabelMapping on(String label, String text) {
		map.put(label, text);
		return this;
	}

	/**
	 * map() and getMap() both return the same live map, not a copy.
	 */
	public Map<String, String> map() {
		return map;
	}

	public Map<String, String> getMap() {
		return map;
	}
}
