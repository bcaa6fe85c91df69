/*
 * Wraps another query and projects only the requested columns, joined with commas in the
 * collection's iteration order.
 */
package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Selects only the columns that were requested
 * 
 */
public class ColumnQuery implements Query {

	private final Query query;

	private final Collection<String> columnNames;

	public ColumnQuery(final Query query, final Collection<String> columnNames) {
		this.query = query;
		this.columnNames = columnNames;
	}

	@Override
	public String getQuery() {
		final String columns = columnNames.stream().collect(Collectors.joining(","));
		return "select " + columns + " from (" + query.getQuery() + ")";
	}

	@Override
	public List<String> getColumns() {
		// Returns a fresh list, so callers cannot change the stored collection through it; when
		// OrderBy wraps this query, these names are what its sort columns are checked against.
		final ArrayList<String> columns = new ArrayList<>();
		columns.addAll(this.columnNames);
		return columns;
	}
}
