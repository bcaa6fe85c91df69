/*
 * Long text column: its definition has column type longText, with the first column name as
 * columnName.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCLongText extends DQCAbstractColumn {
	public DQCLongText(String name) {
		super(name);
	}

	@Override
	public DQColumnDefinition toDefinition() {
		return DQColumnDefinition.builder().columnType("longText").build()
				.prop("columnName", columnNames[0]);
	}
}
