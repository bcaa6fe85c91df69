/*
 * Collects value-to-color pairs for the colorMap property of DQCLabel, with chainable calls.
 */
package hu.rallaza.dynquery.builder;

import java.util.HashMap;
import java.util.Map;

public class DQColorMapping<T extends Enum> {
	private Map<String, String> map = new HashMap<>();

	/**
	 * Keys by e.name(), so an enum entry and a string entry with the same name overwrite each
	 * other.
	 */
	public DQColorMapping<T> on(T e, String color) {
		return on(e.name(), color);
	}

	public DQColorMapping on(String value, String color) {
		map.put(value, color);
		return this;
	}

	public Map<String, String> map() {
		return map;
	}

	public Map<String, String> getMap() {
		return map;
	}
}
