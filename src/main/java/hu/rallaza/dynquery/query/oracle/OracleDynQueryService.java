/*
 * Runs dynamic queries against one Oracle table by nesting SQL builder layers and executing the
 * result with named parameters. getBaseQuery builds the table, base-filter, per-filter Where and
 * column layers. getCount wraps that in a count, and getData adds ordering and paging through
 * buildQuery. For each filter-map entry, the parser chosen by the filter's exact class name
 * supplies both the Where fragment and its bind values. The SQL text and the parameter map are
 * built from the same filterMap, so their parameter names line up.
 */
package hu.rallaza.dynquery.query.oracle;

import hu.rallaza.dynquery.builder.DynQuery;
import hu.rallaza.dynquery.builder.column.DQCAbstractColumn;
import hu.rallaza.dynquery.builder.filter.DQFAbstractFilter;
import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.input.DQPageInput;
import hu.rallaza.dynquery.input.DQSort;
import hu.rallaza.dynquery.query.DynQueryService;
import hu.rallaza.dynquery.query.oracle.parser.DQFDateBetweenFilterParser;
import hu.rallaza.dynquery.query.oracle.parser.DQFDateFilterParser;
import hu.rallaza.dynquery.query.oracle.parser.DQFTextFilterParser;
import hu.rallaza.dynquery.query.oracle.parser.DQFTextLikeFilterParser;
import hu.rallaza.dynquery.query.oracle.parser.SqlFilterParser;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.ColumnQuery;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.CountQuery;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.OrderBy;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.PagingQuery;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.Query;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.TableQuery;
import hu.rallaza.dynquery.query.oracle.sqlbuilder.Where;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

@AllArgsConstructor
public class OracleDynQueryService implements DynQueryService {

    private final DataSource dataSource;
    /**
     * Fully qualified table name, used by TableQuery as the innermost query layer.
     */
    private final String fqTableName;
    /**
     * Supplies the base filter, the filter list, the column list and the default sort order.
     */
    private final DynQuery dynQuery;

    /**
     * Shared by all instances and filled once in the static block. Keys must equal a filter's
     * runtime class name exactly, so a subclass of a listed filter finds no parser.
     */
    private static final Map<String, SqlFilterParser> filterParsers = new HashMap<>();

    static {
        filterParsers.put("hu.rallaza.dynquery.builder.filter.DQFDate", new DQFDateFilterParser());
        filterParsers.put("hu.rallaza.dynquery.builder.filter.DQFText", new DQFTextFilterParser());
        filterParsers.put("hu.rallaza.dynquery.builder.filter.DQFDateBetween", new DQFDateBetweenFilterParser());
        filterParsers.put("hu.rallaza.dynquery.builder.filter.DQFTextLike", new DQFTextLikeFilterParser());
    }

    @Override
    @SneakyThrows
    public long getCount(DQCallContext ctx, Map<String, Object> filterMap) {
        // Counts over the same filtered base query as getData, but with no ordering or paging.
        // @SneakyThrows lets SQLException escape unchecked.
        Query cntQuery = new CountQuery(getBaseQuery(ctx, filterMap));
        Map<String, Object> paramMap = buildParameterBindMap(filterMap);

        long ret = -1L;
        // The resources close in reverse order, statement then connection, even when binding or
        // execution throws.
        try(Connection connection = dataSource.getConnection();
            NamedParameterStatement ps = new NamedParameterStatement(connection, cntQuery.getQuery())) {
            for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                ps.setObject(param.getKey(), param.getValue());
            }
            try(ResultSet resultSet = ps.executeQuery()) {
                resultSet.next();
                ret = resultSet.getLong(1);
            }
        }
        return ret;
    }

    @Override
    @SneakyThrows
    public List<Map<String, Object>> getData(DQCallContext ctx, DQPageInput pagingData, Map<String, Object> filterMap, List<DQSort> sort) {
        // The SQL is built before the bind map, so an unknown filter name fails in getBaseQuery
        // with IllegalArgumentException before buildParameterBindMap runs.
        String query = buildQuery(ctx, pagingData, filterMap, sort);
        Map<String, Object> paramMap = buildParameterBindMap(filterMap);
        ArrayList<Map<String, Object>> ret = new ArrayList<>();

        System.out.println(query);
        System.out.println(paramMap);
        
        try(Connection connection = dataSource.getConnection();
            NamedParameterStatement ps = new NamedParameterStatement(connection,query)) {
            for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                ps.setObject(param.getKey(), param.getValue());
            }
            try(ResultSet resultSet = ps.executeQuery()) {
                // Each row becomes a map keyed by the lower-cased column name from the metadata.
                // Values are converted according to the database type name, and SQL NULLs are
                // stored as null under their key rather than left out.
                int columnCount = resultSet.getMetaData().getColumnCount();
                while (resultSet.next()) {
                    HashMap<String, Object> rec = new HashMap<>();
                    for (int i = 1; i <= columnCount; i++) {
                    	String typeName = resultSet.getMetaData().getColumnTypeName(i);
                    	// TIMESTAMP columns are returned as LocalDateTime, and a null timestamp
                    	// stays null.
                    	if( "TIMESTAMP".equals(typeName) ) {
                    		Timestamp ts = resultSet.getTimestamp(i);
                    		if( ts != null ) {
                    			rec.put(resultSet.getMetaData().getColumnName(i).toLowerCase(), ts.toLocalDateTime());
                    		}else {
                    			rec.put(resultSet.getMetaData().getColumnName(i).toLowerCase(), null);
                    		}
                    	} else if("CLOB".equals(typeName)) {
                    		// The CLOB content is copied into a String while the result set is
                    		// still open.
                    		Clob clob = resultSet.getClob(i);
                    		if( clob != null ) {
                    			// CLOB content longer than 32000 characters is cut there and marked with "..."
                    			String subString = clob.getSubString(1, 32000);
                    			if( clob.length() > 32000 ) {
                    				subString += "...";
                    			}
                    			rec.put(resultSet.getMetaData().getColumnName(i).toLowerCase(), subString);
                    		} else {
                    			rec.put(resultSet.getMetaData().getColumnName(i).toLowerCase(), null);
                    		}
                    	} else {
                    		// Any other type is returned as the driver's default Java object for
                    		// that column.
                    		rec.put(resultSet.getMetaData().getColumnName(i).toLowerCase(), resultSet.getObject(i));
                    	}
                    }
                    ret.add(rec);
                }
            }
        }
        return ret;
    }

    /**
     * Collects bind values for every filter-map entry from the matching filter's parser. All
     * filters write into one map, so a parameter name produced twice keeps whichever value is
     * written last.
     */
    private Map<String, Object> buildParameterBindMap(Map<String, Object> filterMap) {
        Map<String, Object> pbm = new HashMap<>();
        for(Map.Entry<String, Object> qp : filterMap.entrySet()) {
            // In the public methods this lookup cannot come up empty, because getBaseQuery has
            // already rejected unknown names. If two filters share a name, the first in the list
            // wins.
            DQFAbstractFilter filter = dynQuery.getFilters()
                .stream()
                .filter(f -> f.getFilterName().equals(qp.getKey()))
                .findFirst()
                .get();
            pbm.putAll(getFpOrThrow(filter.getClass().getName()).buildBind(filter, qp.getValue()));
        }
        return pbm;
    }

    /**
     * Ordering wraps the base query before paging does, so paging applies to sorted rows. For
     * example, a null sort with a default order and a page input gives PagingQuery over OrderBy
     * over the base query.
     */
    private String buildQuery(DQCallContext ctx, DQPageInput pagingData, Map<String, Object> filterMap, List<DQSort> sort) {
        Query query = getBaseQuery(ctx, filterMap);

        // A caller's sort replaces the default order entirely, and an empty list counts as no
        // sort.
        if( sort != null && sort.size() > 0) {
            query = new OrderBy(query, sort);
        } else if(dynQuery.getDefaultSorOrder() != null) {
            query = new OrderBy(query, Arrays.asList(dynQuery.getDefaultSorOrder()) );
        }

        // Without paging input, every matching row is returned.
        if( pagingData != null) {
            query = new PagingQuery(query, pagingData) ;
        }

        return query.getQuery();
    }


    /**
     * Builds the layers from the inside out: the table, an optional base filter, one Where per
     * filter-map entry, and the column list outermost. filterMap must not be null, since its
     * entries are iterated here and in buildParameterBindMap.
     */
    private Query getBaseQuery(DQCallContext ctx, Map<String, Object> filterMap) {
        Query query = new TableQuery(fqTableName);
        // A null or empty base filter adds no Where layer.
        if( dynQuery.getBaseFilter() != null && !dynQuery.getBaseFilter()
            .isEmpty() ) {
                query = new Where(query, dynQuery.getBaseFilter());
        }

        for(Map.Entry<String, Object> qp : filterMap.entrySet()) {
            DQFAbstractFilter filter = dynQuery.getFilters()
                            .stream()
                            .filter(f -> f.getFilterName().equals(qp.getKey()))
                            .findFirst()
                            .orElseThrow( () -> new IllegalArgumentException(qp.getKey()+" filter not found"));
            // The one-argument buildBind returns the SQL condition text. Its named parameters are
            // bound from the map that the two-argument form builds.
            String where = getFpOrThrow(filter.getClass().getName()).buildBind(filter);
            query = new Where(query, where) ;
        }

        // A set collapses column names repeated across columns, but its iteration order is
        // unspecified, so the order of the select list is too.
        Set<String> cols = new HashSet<>();
        for(DQCAbstractColumn column : dynQuery.getColumns()) {
            // A column adds its names only when its definition for this call context is non-null,
            // and one column can add several names.
            if( column.toDefinition(ctx) != null ) {
                cols.addAll(Arrays.asList(column.getColumnNames()));
            }
        }

        query = new ColumnQuery(query, cols);
        return query;
    }


    /**
     * Turns a missing parser into an IllegalArgumentException naming the filter class.
     */
    SqlFilterParser getFpOrThrow(String filterClass) {
        SqlFilterParser sqlFilterParser = filterParsers.get(filterClass);
        if( sqlFilterParser == null ) {
            throw new IllegalArgumentException("Unknown filter: "+filterClass);
        }
        return sqlFilterParser;
    }


}
