/*
 * Binds an exact-equality text filter: the SQL compares the field with a bind named after it, and
 * the value is cast to String and bound unchanged.
 */
package hu.rallaza.dynquery.query.oracle.parser;

import hu.rallaza.dynquery.builder.filter.DQFText;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses a text filter
 * 
 */
public class DQFTextFilterParser implements SqlFilterParser<DQFText> {

	@Override
	public String buildBind(final DQFText filter) {
		return filter.getField() + " = :" + filter.getField();
	}

	@Override
	public Map<String, Object> buildBind(final DQFText filter, final Object value) {
		final Map<String, Object> bindings = new HashMap<>();
		final String text = (String) value;

		bindings.put(filter.getField(), text);
		return bindings;
	}

}
