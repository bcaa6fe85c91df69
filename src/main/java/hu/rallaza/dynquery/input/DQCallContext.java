/*
 * Carries the caller's role names, fixed at construction, into query building.
 */
package hu.rallaza.dynquery.input;

import java.util.Set;

import lombok.Data;

@Data
public class DQCallContext {

    private final Set<String> userRoles;
}
