/*
 * Plain text column: its definition has column type text, with the first column name as
 * columnName.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCText extends DQCAbstractColumn {
	public DQCText(String name) {
		super(name);
	}

	@Override
	public DQColumnDefinition toDefinition() {
		return DQColumnDefinition.builder().columnType("text").build()
				.prop("columnName", columnNames[0]);
	}
}
