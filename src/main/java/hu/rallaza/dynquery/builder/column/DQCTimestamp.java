/*
 * Timestamp column: its definition has column type timestamp, with the first column name as
 * columnName.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCTimestamp extends DQCAbstractColumn {
	public DQCTimestamp(String name) {
		super(name);
	}

	@Override
	public DQColumnDefinition toDefinition() {
		return DQColumnDefinition.builder().columnType("timestamp").build()
				.prop("columnName", columnNames[0]);
	}
}
