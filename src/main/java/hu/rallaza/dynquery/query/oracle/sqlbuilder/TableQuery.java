package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import java.util.List;

/**
 * Base query that imports all data straight from the table
 * 
 */
public class TableQuery implements Query {

	private final String table;

	public TableQuery(final String table) {
		this.table = table;
	}

	@Override
	public String getQuery() {
		return "SELECT * FROM " + this.table;
	}

	@Override
	public List<String> getColumns() {
		// The column list is not known at this level, so OrderBy directly over a TableQuery
		// throws.
		throw new UnsupportedOperationException();
	}
}
