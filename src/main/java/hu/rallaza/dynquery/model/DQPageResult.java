/*
 * Pairs a total record count with the page number and size of the page input it answers.
 */
package hu.rallaza.dynquery.model;

import hu.rallaza.dynquery.input.DQPageInput;

import lombok.Data;

@Data
public class DQPageResult {

    /**
     * Page number and size are read from pageInput, so a null input throws NullPointerException.
     */
    public DQPageResult(long recordCount, DQPageInput pageInput) {
        this.recordCount = recordCount;
        pageNo = pageInput.getPageNo();
        pageSize = pageInput.getPageSize(); 
    }

    private long recordCount;
    private int pageNo;
    private int pageSize;
}
