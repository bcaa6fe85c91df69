package hu.rallaza.dynquery.model;

import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * One column as the front end renders it; the label is the caption that DynQuery sets.
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DQColumnDefinition {
    private String label;
    private String columnType;
    private String alignment;
    @Builder.Default
    private Map<String, Object> properties = new HashMap<>();

    /**
     * Puts the pair into the properties and returns this definition, so calls can be chained.
     */
    public DQColumnDefinition prop(String key, Object value) {
        properties.put(key, value);
        return this;
    }
}
