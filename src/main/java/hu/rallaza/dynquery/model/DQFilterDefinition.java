/*
 * Describes one filter by name, label and field type, built through the generated builder because
 * the all-args constructor is package-private.
 */
package hu.rallaza.dynquery.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DQFilterDefinition {
    private String filterName;
    private String label;
    private String fieldType;
}
