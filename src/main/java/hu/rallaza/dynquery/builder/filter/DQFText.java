/*
 * Text filter: its definition carries the label and field type text; the field name is kept for
 * getField.
 */
package hu.rallaza.dynquery.builder.filter;

import hu.rallaza.dynquery.model.DQFilterDefinition;

public class DQFText extends DQFAbstractFilter {

	private final String field;

	public DQFText(String field, String label) {
		super(label);
		this.field = field;
	}

	@Override
	public DQFilterDefinition toDefinition() {
		return DQFilterDefinition.builder().label(label).fieldType("text").build();
	}

	public String getField() {
		return field;
	}
}
