/*
 * Base for filters: subclasses build a labelled definition, and the context overload stamps it
 * with the name that DynQuery.filter assigned.
 */
package hu.rallaza.dynquery.builder.filter;

import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.model.DQFilterDefinition;

public abstract class DQFAbstractFilter {
	protected final String label;
	/**
	 * Null until setFilterName is called, so a filter used outside DynQuery.filter gets a null
	 * name.
	 */
	private String filterName;
	private Object defaultFilterValue;

	public abstract DQFilterDefinition toDefinition();

	public DQFilterDefinition toDefinition(DQCallContext ctx) {
		DQFilterDefinition def = toDefinition();
		def.setFilterName(filterName);
		return def;
	}

	public String getLabel() {
		return label;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public DQFAbstractFilter(String label) {
		this.label = label;
	}

	public Object getDefaultFilterValue() {
		return defaultFilterValue;
	}
}
