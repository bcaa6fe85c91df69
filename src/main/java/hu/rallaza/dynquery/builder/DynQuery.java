/*
 * Fluent builder for a query screen: the title, filters, captioned columns, permitted roles, base
 * filter and default sort are set by chained calls. getDefinition first checks the caller's roles
 * against the configured set. It then turns each filter and each column into its definition for
 * the given call context. Columns and their captions are kept in two parallel lists that are
 * matched by index.
 */
package hu.rallaza.dynquery.builder;

import hu.rallaza.dynquery.builder.column.DQCAbstractColumn;
import hu.rallaza.dynquery.builder.filter.DQFAbstractFilter;
import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.input.DQSort;
import hu.rallaza.dynquery.model.DQColumnDefinition;
import hu.rallaza.dynquery.model.DQDefinition;
import hu.rallaza.dynquery.model.DQFilterDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DynQuery {

	/**
	 * Suffix appended to each filter name; it grows by one per filter() call, so names stay unique
	 * even when labels are equal.
	 */
	private int filterCounter = 0;
	private String title;
	private List<DQFAbstractFilter> filters = new ArrayList<>();
	private List<String> columnCaptions = new ArrayList<>();
	private List<DQCAbstractColumn> columns = new ArrayList<>();
	private Set<String> roles = new HashSet<>();
	private String baseFilter = null;
	private DQSort defaultSorOrder = null;

	/**
	 * Passes if the user holds at least one configured role; when no roles are configured, every
	 * call throws.
	 */
	private void checkRole(DQCallContext ctx) {
		for (String role : roles) {
			if (ctx.getUserRoles().contains(role))
				return;
		}
		throw new UnsupportedOperationException("No role for this query");
	}

	public DynQuery filter(DQFAbstractFilter filter) {
		// A label of "Start date" with a counter of 2 gives "start_date__2": non-alphanumeric
		// characters become underscores, then the text is lowercased.
		filter.setFilterName(filter.getLabel().replaceAll("[^A-Za-z0-9]", "_").toLowerCase() + "__" + filterCounter);
		filterCounter++;
		filters.add(filter);
		return this;
	}

	public DynQuery build() {
		return this;
	}

	public DQDefinition getDefinition(DQCallContext ctx) {
		checkRole(ctx);
		return new DQDefinition(title, buildFilterDefinitionList(ctx), buildColumnDefinitionList(ctx));
	}

	private List<DQColumnDefinition> buildColumnDefinitionList(DQCallContext ctx) {
		List<DQColumnDefinition> columns = new ArrayList<>();
		// Captions are read by index i, so a column skipped because its definition is null drops
		// its caption too.
		for (int i = 0; i < this.columns.size(); i++) {
			DQCAbstractColumn column = this.columns.get(i);
			DQColumnDefinition def = column.toDefinition(ctx);
			if (def != null) {
				def.setLabel(getColumnCaptions().get(i));
				columns.add(def);
			}
		}

		return columns;
	}

	private List<DQFilterDefinition> buildFilterDefinitionList(DQCallContext ctx) {
		List<DQFilterDefinition> filters = new ArrayList<>();
		for (DQFAbstractFilter filter : this.filters)
			filters.add(filter.toDefinition(ctx));
		return filters;
	}

	public DynQuery title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The caption and the column are appended together to keep the two lists aligned.
	 */
	public DynQuery column(String caption, DQCAbstractColumn column) {
		columnCaptions.add(caption);
		columns.add(column);
		return this;
	}

	public DynQuery role(List<String> roles) {
		this.roles.addAll(roles);
		return this;
	}

	public DynQuery role(String... roles) {
		this.roles.addAll(Arrays.asList(roles));
		return this;
	}

	public DynQuery baseFilter(String baseFilter) {
		this.baseFilter = baseFilter;
		return this;
	}

	public DynQuery defaultSortOrder(DQSort dqSort) {
		defaultSorOrder = dqSort;
		return this;
	}

	public int getFilterCounter() {
		return filterCounter;
	}

	public String getTitle() {
		return title;
	}

	public List<DQFAbstractFilter> getFilters() {
		return filters;
	}

	public List<String> getColumnCaptions() {
		return columnCaptions;
	}

	public List<DQCAbstractColumn> getColumns() {
		return columns;
	}

	public Set<String> getRoles() {
		return roles;
	}

	public String getBaseFilter() {
		return baseFilter;
	}

	public DQSort getDefaultSorOrder() {
		return defaultSorOrder;
	}

}
