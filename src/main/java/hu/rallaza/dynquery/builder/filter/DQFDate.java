/*
 * Single-date filter: its definition carries the label and field type datePicker; field is held
 * for getField but is not put in the definition.
 */
package hu.rallaza.dynquery.builder.filter;

import hu.rallaza.dynquery.model.DQFilterDefinition;

public class DQFDate extends DQFAbstractFilter {

	private final String field;

	public DQFDate(String field, String label) {
		super(label);
		this.field = field;
	}

	@Override
	public DQFilterDefinition toDefinition() {
		return DQFilterDefinition.builder().label(label).fieldType("datePicker").build();
	}

	public String getField() {
		return field;
	}
}
