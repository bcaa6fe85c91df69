package hu.rallaza.dynquery.query.oracle.parser;

import hu.rallaza.dynquery.builder.filter.DQFAbstractFilter;

import java.util.Map;

/**
 * SQL Filter interpreters. Builds the bind build to filter sql query and binds the values
 * 
 * @param <T>
 *            Filter type
 */
public interface SqlFilterParser<T extends DQFAbstractFilter> {

	/**
	 * Builds part of SQL query that represents the filter
	 * 
	 * @param filter
	 *            the filter
	 * @return SQL bind part
	 */
	String buildBind(T filter);

	/**
	 * Builds the bindings for the filter
	 * 
	 * @param filter
	 *            the filter
	 * @param value
	 *            the value
	 * @return key+value pairs for the binding
	 */
	Map<String, Object> buildBind(T filter, Object value);
}
