/*
 * Date range filter: its definition carries the label and field type dateInterval; field is kept
 * only for getField.
 */
package hu.rallaza.dynquery.builder.filter;

import hu.rallaza.dynquery.model.DQFilterDefinition;

public class DQFDateBetween extends DQFAbstractFilter {

	private final String field;

	public DQFDateBetween(String field, String label) {
		super(label);
		this.field = field;
	}

	@Override
	public DQFilterDefinition toDefinition() {
		return DQFilterDefinition.builder().fieldType("dateInterval").label(label).build();
	}

	public String getField() {
		return field;
	}
}
