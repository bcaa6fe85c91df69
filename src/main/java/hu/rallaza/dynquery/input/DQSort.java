/*
 * Holds one requested sort: a column name and whether the order is ascending.
 */
package hu.rallaza.dynquery.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DQSort {

    private String columnName;
    private Boolean ascending;
}
