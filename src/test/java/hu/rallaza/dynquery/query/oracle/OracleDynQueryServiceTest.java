/*
 * Runs the example's people query on its own H2 database and checks counts, filter binding,
 * sorting, paging, role-based column selection and value conversion, plus how
 * NamedParameterStatement treats colons in quotes. The query and service are registered once
 * before all tests and shared through static fields, and the tests only read the data.
 */
package hu.rallaza.dynquery.query.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.rallaza.dynquery.example.PeopleExample;
import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.input.DQPageInput;
import hu.rallaza.dynquery.input.DQSort;
import hu.rallaza.dynquery.query.DynQueryService;
import hu.rallaza.dynquery.registry.DQRegistry;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the example's "people" query on H2 in Oracle mode: ALICE, BOB and MALIK are live, ZED is
 * deleted.
 */
class OracleDynQueryServiceTest {

	private static final DQCallContext USER = new DQCallContext(Set.of("user"));
	private static final DQCallContext ADMIN = new DQCallContext(Set.of("admin"));
	private static DataSource dataSource;
	private static DynQueryService service;

	@BeforeAll
	static void register() throws Exception {
		dataSource = PeopleExample.dataSource("servicetest");
		PeopleExample.register(dataSource);
		service = DQRegistry.getDynQueryService("people");
	}

	private static List<Object> names(List<Map<String, Object>> rows) {
		return rows.stream().map(r -> r.get("name")).collect(Collectors.toList());
	}

	@Test
	void countsRowsWithBaseFilter() {
		// Zed is deleted, so the base filter leaves three rows, two of them in Budapest.
		assertEquals(3, service.getCount(USER, Map.of()));
		assertEquals(2, service.getCount(USER, Map.of("city__0", "Budapest")));
	}

	@Test
	void readsSortedPage() {
		// With a null sort the default NAME order applies, so page 1 of size 2 is Alice and Bob;
		// the keys cover the selected columns only, without DELETED.
		List<Map<String, Object>> rows = service.getData(ADMIN, new DQPageInput(1, 2), Map.of(), null);

		assertEquals(List.of("Alice", "Bob"), names(rows));
		assertEquals(Set.of("id", "name", "city", "born", "created", "note", "secret"), rows.get(0).keySet());
		assertEquals("s1", rows.get(0).get("secret"));
	}

	@Test
	void filtersBindTheirValues() {
		// ALI matches Alice and Malik, so the match ignores case and may fall anywhere in the
		// name.
		assertEquals(2, service.getCount(USER, Map.of("name__1", "ALI")));
		assertEquals(2, service.getCount(USER, Map.of("born__2", "1990-01-05")));
		// One day includes its last second and leaves out the next midnight.
		assertEquals(2, service.getCount(USER, Map.of("created__3", List.of("2024-03-01"))));
		// Two dates given out of order still span 1 and 2 March, which takes in Bob's midnight
		// too; the value may be a list or an array.
		assertEquals(3, service.getCount(USER, Map.of("created__3", new String[] { "2024-03-02", "2024-03-01" })));
		// Budapest leaves Alice and Malik, lik keeps Malik, and his last-second timestamp still
		// falls on 1 March; a null page returns all matching rows.
		assertEquals(List.of("Malik"), names(service.getData(USER, null,
				Map.of("city__0", "Budapest", "name__1", "lik", "created__3", List.of("2024-03-01")), null)));
	}

	@Test
	void unknownFilterIsRefused() {
		// A filter name must match both label and position, so city__9 and the bare city are
		// refused.
		assertThrows(IllegalArgumentException.class, () -> service.getCount(USER, Map.of("city__9", "Budapest")));
		assertThrows(IllegalArgumentException.class, () -> service.getData(USER, null, Map.of("city", "Szeged"), null));
	}

	@Test
	void sortsAndPages() {
		assertEquals(List.of("Alice", "Bob", "Malik"), names(service.getData(USER, null, Map.of(), List.of())));
		assertEquals(List.of("Malik", "Bob", "Alice"),
				names(service.getData(USER, null, Map.of(), List.of(new DQSort("ID", false)))));
		assertEquals(List.of("Bob"),
				names(service.getData(USER, new DQPageInput(2, 1), Map.of(), List.of(new DQSort("ID", true)))));
		// DELETED is not a column of the query, so sorting by it is refused.
		assertThrows(IllegalArgumentException.class,
				() -> service.getData(USER, null, Map.of(), List.of(new DQSort("DELETED", true))));
	}

	@Test
	void hiddenRoleColumnIsNotSelected() {
		List<Map<String, Object>> rows = service.getData(USER, null, Map.of(), null);

		assertFalse(rows.get(0).containsKey("secret"));
		assertThrows(IllegalArgumentException.class,
				() -> service.getData(USER, null, Map.of(), List.of(new DQSort("SECRET", true))));
	}

	@Test
	void convertsTimestampsAndClobs() {
		List<Map<String, Object>> rows = service.getData(USER, null, Map.of(), null);

		// Timestamps come back as LocalDateTime, a null CLOB keeps its key with a null value, and
		// Malik's 40000-character note is cut to 32000 characters plus three dots.
		assertEquals(LocalDateTime.of(2024, 3, 1, 10, 0), rows.get(0).get("created"));
		assertEquals("Likes SQL", rows.get(0).get("note"));
		assertTrue(rows.get(1).containsKey("note"));
		assertNull(rows.get(1).get("note"));
		assertEquals("x".repeat(32000) + "...", rows.get(2).get("note"));
	}

	@Test
	void colonsInQuotesAreNoParameters() throws Exception {
		// Only :a, used twice, and :id are parameters; :b sits in a literal, :c in one with a
		// doubled quote, and NAME is a quoted identifier.
		try (Connection connection = dataSource.getConnection();
				NamedParameterStatement ps = new NamedParameterStatement(connection,
						"SELECT :a || ':b' || 'it''s :c' || \"NAME\" || :a FROM PERSON WHERE ID = :id")) {
			ps.setObject("a", "-");
			ps.setObject("id", 1);
			assertThrows(IllegalArgumentException.class, () -> ps.setObject("b", "x"));
			try (ResultSet resultSet = ps.executeQuery()) {
				resultSet.next();
				assertEquals("-:bit's :cAlice-", resultSet.getString(1));
			}
		}
	}
}
