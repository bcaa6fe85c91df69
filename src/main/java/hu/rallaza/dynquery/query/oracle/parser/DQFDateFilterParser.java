/*
 * Binds an exact-equality filter on a date field: the SQL compares the field with a bind of the
 * same name, and the value string is parsed as an ISO LocalDate.
 */
package hu.rallaza.dynquery.query.oracle.parser;

import hu.rallaza.dynquery.builder.filter.DQFDate;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a date filter
 * 
 */
public class DQFDateFilterParser implements SqlFilterParser<DQFDate> {

	@Override
	public String buildBind(final DQFDate filter) {
		return filter.getField() + " = :" + filter.getField();
	}

	@Override
	public Map<String, Object> buildBind(final DQFDate filter, final Object value) {
		final Map<String, Object> bindings = new HashMap<>();
		final String text = (String) value;
		bindings.put(filter.getField(), LocalDate.parse(text));
		return bindings;
	}

}
