package hu.rallaza.dynquery.registry;

import hu.rallaza.dynquery.builder.DynQuery;
import hu.rallaza.dynquery.query.DynQueryService;

import java.util.HashMap;
import java.util.Map;

/**
 * Defined query registry. Each query is registered in the system and here.
 * 
 */
public final class DQRegistry {

	/**
	 * Both maps are keyed by the same query name and are written together in register.
	 */
	private static final Map<String, DynQuery> definitionMap = new HashMap<>();
	private static final Map<String, DynQueryService> serviceMap = new HashMap<>();

	/**
	 * Register query
	 * 
	 * @param name
	 *            Query name
	 * @param dynQuery
	 *            DQ definition
	 * @param dynQueryService
	 *            DQ service
	 */
	public static void register(final String name, final DynQuery dynQuery, final DynQueryService dynQueryService) {
		// Registering an existing name replaces both the definition and the service.
		definitionMap.put(name, dynQuery);
		serviceMap.put(name, dynQueryService);
		System.out.println("DYNQUERY registered: " + name);
	}

	public static DynQuery getDynQuery(final String name) {
		// Returns null for a name that was never registered.
		return definitionMap.get(name);
	}

	public static DynQueryService getDynQueryService(final String name) {
		return serviceMap.get(name);
	}
}
