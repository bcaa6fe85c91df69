/*
 * Defines the two read operations over a dynamic query: counting the rows that match a filter map,
 * and fetching filtered, sorted, paged rows as maps from column name to value.
 */
package hu.rallaza.dynquery.query;

import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.input.DQPageInput;
import hu.rallaza.dynquery.input.DQSort;

import java.util.List;
import java.util.Map;

public interface DynQueryService {
    long getCount(DQCallContext ctx, Map<String, Object> filterMap);
    List<Map<String, Object>> getData(DQCallContext ctx, DQPageInput pagingData, Map<String, Object> filterMap, List<DQSort> sort);
}
