package hu.rallaza.dynquery.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * What a caller's front end gets to render the query: its title, filters and visible columns.
 */
@Data
@AllArgsConstructor
public class DQDefinition {
    private String title;
    private List<DQFilterDefinition> filters;
    private List<DQColumnDefinition> columns;
}
