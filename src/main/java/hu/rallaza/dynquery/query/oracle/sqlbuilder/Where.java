/*
 * Wraps a query in a subselect filtered by the given condition text, which is appended as given;
 * columns pass through from the wrapped query.
 */
package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import java.util.List;

/**
 * Filter the query result with a where clause
 * 
 */
public class Where implements Query {

	private final Query query;
	private final String where;

	public Where(final Query base, final String where) {
		this.query = base;
		this.where = where;
	}

	@Override
	public String getQuery() {
		return "SELECT * FROM (" + this.query.getQuery() + ") WHERE " + this.where;
	}

	@Override
	public List<String> getColumns() {
		return this.query.getColumns();
	}
}
