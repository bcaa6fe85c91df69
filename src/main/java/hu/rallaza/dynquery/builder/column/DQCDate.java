/*
 * Date column: its definition has column type date, with the first column name as columnName.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCDate extends DQCAbstractColumn {
	public DQCDate(String name) {
		super(name);
	}

	@Override
	public DQColumnDefinition toDefinition() {
		return DQColumnDefinition.builder().columnType("date").build()
				.prop("columnName", columnNames[0]);
	}
}
