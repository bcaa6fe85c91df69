package hu.rallaza.dynquery.query.oracle.sqlbuilder;

import java.util.List;

/**
 * Base interface for queries
 * 
 */
public interface Query {

	/**
	 * @return SQL query
	 */
	String getQuery();

	/**
	 * @return DB Column names
	 */
	List<String> getColumns();
}
