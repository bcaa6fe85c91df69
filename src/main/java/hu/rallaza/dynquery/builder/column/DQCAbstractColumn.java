package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.model.DQColumnDefinition;

/**
 * Base class for column definitions. All subclasses must implement the
 * toDefinition method to provide the DQColumnDefinition of the column.
 */
public abstract class DQCAbstractColumn {
	protected final String[] columnNames;

	public DQCAbstractColumn(String... columns) {
		this.columnNames = columns;
	}

	/**
	 * Single-column subclasses read only columnNames[0].
	 */
	public abstract DQColumnDefinition toDefinition();

	/**
	 * Override to make output depend on the caller; returning null hides the column.
	 */
	public DQColumnDefinition toDefinition(DQCallContext ctx) {
		return toDefinition();
	}

	public String[] getColumnNames() {
		return columnNames;
	}
}
