/*
 * Number column, sent as column type text with right alignment and the first column name as
 * columnName.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCNumber extends DQCAbstractColumn {
	public DQCNumber(String column) {
		super(column);
	}

	@Override
	public DQColumnDefinition toDefinition() {
		return DQColumnDefinition.builder().columnType("text").alignment("right").build()
				.prop("columnName", columnNames[0]);
	}
}
