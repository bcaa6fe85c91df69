/*
 * Inherits the DQFText definition unchanged; only its type sets it apart.
 */
package hu.rallaza.dynquery.builder.filter;

public class DQFTextLike extends DQFText {

	public DQFTextLike(String field, String label) {
		super(field, label);
	}

}
