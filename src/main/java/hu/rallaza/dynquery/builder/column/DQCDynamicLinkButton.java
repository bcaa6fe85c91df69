/*
 * Link column whose definition carries the URL column, a URL expression and the column that holds
 * the link text.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.model.DQColumnDefinition;

public class DQCDynamicLinkButton extends DQCAbstractColumn {

	private final String urlExpression;
	private final String linkTextColumn;
	private final String urlColumn;

	public DQCDynamicLinkButton(String urlExpression, String urlColumn, String linkTextColumn) {
		// columnNames holds the text column first and the URL column second.
		super(linkTextColumn, urlColumn);
		this.urlExpression = urlExpression;
		this.linkTextColumn = linkTextColumn;
		this.urlColumn = urlColumn;
	}

	@Override
	public DQColumnDefinition toDefinition() {
		// The props are named urlColumn, urlExpression and text; text names a column, not literal
		// link text.
		return DQColumnDefinition.builder().columnType("link").build()
				.prop("urlColumn", urlColumn).prop("urlExpression", urlExpression).prop("text", linkTextColumn);
	}

	public String getUrlExpression() {
		return urlExpression;
	}

	public String getLinkTextColumn() {
		return linkTextColumn;
	}

	public String getUrlColumn() {
		return urlColumn;
	}
}
