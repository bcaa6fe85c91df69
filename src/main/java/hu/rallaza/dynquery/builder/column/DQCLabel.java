/*
 * Label column that can attach a color map, a text map, both or neither; the four constructors
 * differ only in which mapping is set, and the unset ones stay null.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.builder.DQColorMapping;
import hu.rallaza.dynquery.builder.DQLabelMapping;
import hu.rallaza.dynquery.model.DQColumnDefinition;

import java.util.HashMap;

public class DQCLabel extends DQCAbstractColumn {
	private final DQColorMapping colorMapping;
	private final DQLabelMapping labelMapping;

	public DQCLabel(String column, DQColorMapping colorMapping, DQLabelMapping labelMapping) {
		super(column);
		this.colorMapping = colorMapping;
		this.labelMapping = labelMapping;
	}

	public DQCLabel(String column) {
		super(column);
		this.colorMapping = null;
		this.labelMapping = null;
	}

	public DQCLabel(String column, DQColorMapping colorMapping) {
		super(column);
		this.colorMapping = colorMapping;
		this.labelMapping = null;
	}

	public DQCLabel(String column, DQLabelMapping labelMapping) {
		super(column);
		this.colorMapping = null;
		this.labelMapping = labelMapping;
	}

	@Override
	public DQColumnDefinition toDefinition() {
		// Only non-null mappings are added, so a missing mapping leaves its key out rather than
		// storing null.
		HashMap<String, Object> props = new HashMap<>();
		if (colorMapping != null)
			props.put("colorMap", colorMapping.map());
		if (labelMapping != null)
			props.put("labelMap", labelMapping.map());
		// columnName is added through prop after build, from the single column given to the
		// constructor.
		return DQColumnDefinition.builder().columnType("label").properties(props).build()
				.prop("columnName", columnNames[0]);
	}

	/**
	 * @return the colorMapping
	 */
	public DQColorMapping getColorMapping() {
		return this.colorMapping;
	}

	/**
	 * @return the labelMapping
	 */
	public DQLabelMapping getLabelMapping() {
		return this.labelMapping;
	}
}
