/*
 * Requests one page of rows: its number and how many rows it holds.
 */
package hu.rallaza.dynquery.input;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DQPageInput {

    /**
     * 1-based page number.
     */
    private int pageNo;
    private int pageSize;
}
