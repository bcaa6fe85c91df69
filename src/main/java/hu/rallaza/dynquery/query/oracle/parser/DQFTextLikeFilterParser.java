/*
 * Builds a case-insensitive contains match: the column and the bound value are both upper-cased in
 * SQL and the value is wrapped in % on each side, so the text itself is bound as given.
 */
package hu.rallaza.dynquery.query.oracle.parser;

import hu.rallaza.dynquery.builder.filter.DQFTextLike;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses text like filters
 * 
 */
public class DQFTextLikeFilterParser implements SqlFilterParser<DQFTextLike> {

	@Override
	public String buildBind(final DQFTextLike filter) {
		return "UPPER(" + filter.getField() + ") like '%' || UPPER( :" + filter.getField() + " ) || '%'";

	}

	@Override
	public Map<String, Object> buildBind(final DQFTextLike filter, final Object value) {
		final Map<String, Object> bindings = new HashMap<>();
		final String text = (String) value;

		bindings.put(filter.getField(), text);
		return bindings;
	}

}
