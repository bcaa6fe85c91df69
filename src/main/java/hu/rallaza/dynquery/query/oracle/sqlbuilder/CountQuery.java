/*
 * Wraps another query and counts its rows, exposing the single result column cnt, which is also
 * what getColumns reports.
 */
package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Count query
 * 
 */
public class CountQuery implements Query {

	private final Query query;

	public CountQuery(final Query query) {
		this.query = query;
	}

	@Override
	public String getQuery() {
		return "select count(1) as cnt from (" + query.getQuery() + ")";
	}

	@Override
	public List<String> getColumns() {
		return Arrays.asList("cnt");
	}
}
