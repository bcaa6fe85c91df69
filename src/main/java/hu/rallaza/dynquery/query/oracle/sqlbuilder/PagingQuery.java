/*
 * Wraps a query and keeps only one page of its rows using OFFSET and FETCH NEXT.
 */
package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import hu.rallaza.dynquery.input.DQPageInput;

import java.util.List;

/**
 * Query to return only a range of the data
 * 
 */
public class PagingQuery implements Query {

	private final Query query;

	private final DQPageInput pageable;

	public PagingQuery(final Query query, final DQPageInput pageable) {
		this.query = query;
		this.pageable = pageable;
	}

	@Override
	public String getQuery() {
		// Page numbers start at 1, so page 3 with size 20 gives OFFSET 40 ROWS FETCH NEXT 20 ROWS
		// ONLY.
		return "select * from (" + this.query.getQuery() + ") OFFSET "
				+ (this.pageable.getPageNo() - 1) * this.pageable.getPageSize() + " ROWS FETCH NEXT "
				+ this.pageable.getPageSize() + " ROWS ONLY";
	}

	@Override
	public List<String> getColumns() {
		return this.query.getColumns();
	}
}
