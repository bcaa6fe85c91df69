/*
 * Wraps a query with an ORDER BY built from the sort list, in which each item gives a column and a
 * direction.
 */
package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import hu.rallaza.dynquery.input.DQSort;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Order the result by request. If no order is specified, no ordering will be applied
 * 
 */
public class OrderBy implements Query {

	private final Query query;

	private final List<DQSort> sort;

	public OrderBy(final Query query, final List<DQSort> sort) {
		this.query = query;
		this.sort = sort;
	}

	@Override
	public String getQuery() {
		// A null or empty list returns the inner SQL with no wrapping subselect.
		if (this.sort == null || this.sort.size() == 0) {
			return this.query.getQuery();
		}

		for (final DQSort dqSort : this.sort) {
			// Each sort column must appear in the wrapped query's getColumns, which limits ORDER
			// BY to known names; a TableQuery directly underneath would throw
			// UnsupportedOperationException here.
			if (!this.query.getColumns().contains(dqSort.getColumnName())) {
				throw new IllegalArgumentException("Illegal column: " + dqSort.getColumnName());
			}
		}
		final String orderby = this.sort.stream()
				.map(sortItem -> sortItem.getColumnName() + " " + (sortItem.getAscending() ? " ASC" : " DESC"))
				.collect(Collectors.joining(","));

		return "SELECT * FROM (" + this.query.getQuery() + ") ORDER BY " + orderby;

	}

	@Override
	public List<String> getColumns() {
		return this.query.getColumns();
	}
}
