/*
 * Builds an in-memory H2 database in Oracle mode with a PERSON table, registers a query over it
 * under the name "people" and prints its definition, a filtered count and a sorted page. main
 * looks both the query and its service up from DQRegistry by that name after register has stored
 * them. The Oracle service test reuses both static methods with its own database name.
 */
package hu.rallaza.dynquery.example;

import hu.rallaza.dynquery.builder.DynQuery;
import hu.rallaza.dynquery.builder.column.DQCDate;
import hu.rallaza.dynquery.builder.column.DQCLongText;
import hu.rallaza.dynquery.builder.column.DQCNumber;
import hu.rallaza.dynquery.builder.column.DQCRoleColumn;
import hu.rallaza.dynquery.builder.column.DQCText;
import hu.rallaza.dynquery.builder.column.DQCTimestamp;
import hu.rallaza.dynquery.builder.filter.DQFDate;
import hu.rallaza.dynquery.builder.filter.DQFDateBetween;
import hu.rallaza.dynquery.builder.filter.DQFText;
import hu.rallaza.dynquery.builder.filter.DQFTextLike;
import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.input.DQPageInput;
import hu.rallaza.dynquery.input.DQSort;
import hu.rallaza.dynquery.query.DynQueryService;
import hu.rallaza.dynquery.query.oracle.OracleDynQueryService;
import hu.rallaza.dynquery.registry.DQRegistry;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Runnable example: a small PERSON table in H2's Oracle mode (the stand-in for an Oracle server),
 * a query over it registered as "people", its definition, a count and a sorted page.
 */
public class PeopleExample {

	public static void main(String[] args) throws Exception {
		register(dataSource("example"));
		DQCallContext ctx = new DQCallContext(Set.of("user"));
		DynQuery query = DQRegistry.getDynQuery("people");
		DynQueryService service = DQRegistry.getDynQueryService("people");

		System.out.println("Definition: " + query.getDefinition(ctx));
		// city__0 is the name the City filter gets as the first filter: its label lowercased, then
		// its position.
		System.out.println("Count with city = Budapest: " + service.getCount(ctx, Map.of("city__0", "Budapest")));
		// Page 1 of 2 rows sorted by ID ascending, with no filters.
		System.out.println("Page 1 by id: "
				+ service.getData(ctx, new DQPageInput(1, 2), Map.of(), List.of(new DQSort("ID", true))));
	}

	/**
	 * Makes the PERSON table in a new in-memory H2 database in Oracle mode; ZED is deleted, so
	 * the base filter hides him.
	 */
	public static DataSource dataSource(String name) throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes,
		// so later connections from this data source still see the table; the name keeps separate
		// callers on separate databases.
		dataSource.setURL("jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection()) {
			connection.createStatement().execute("CREATE TABLE PERSON (ID NUMBER(10), NAME VARCHAR2(50), CITY VARCHAR2(50), "
					+ "BORN DATE, CREATED TIMESTAMP, NOTE CLOB, SECRET VARCHAR2(20), DELETED DATE)");
			Date born = Date.valueOf("1990-01-05");
			// Rows chosen for edge cases: Bob created at the midnight after 1 March, Malik at its
			// last second with a 40000-character note, and Zed marked deleted.
			Object[][] rows = {
					{ 1, "Alice", "Budapest", born, Timestamp.valueOf("2024-03-01 10:00:00"), "Likes SQL", "s1", null },
					{ 2, "Bob", "Szeged", Date.valueOf("1985-07-20"), Timestamp.valueOf("2024-03-02 00:00:00"), null, "s2", null },
					{ 3, "Malik", "Budapest", born, Timestamp.valueOf("2024-03-01 23:59:59"), "x".repeat(40000), "s3", null },
					{ 4, "Zed", "Budapest", born, Timestamp.valueOf("2024-03-01 12:00:00"), null, "s4", born } };
			PreparedStatement insert = connection.prepareStatement("INSERT INTO PERSON VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			for (Object[] row : rows) {
				// JDBC parameters count from 1, so the value at array index i binds at i + 1,
				// matching the table's column order.
				for (int i = 0; i < row.length; i++)
					insert.setObject(i + 1, row[i]);
				insert.executeUpdate();
			}
		}
		return dataSource;
	}

	/**
	 * Registers the "people" query: SECRET is shown to admins only, deleted rows never.
	 */
	public static void register(DataSource dataSource) {
		// Filters are numbered by the order they are added, giving city__0, name__1, born__2 and
		// created__3; the base filter keeps out rows with a DELETED date, and the NAME sort
		// applies when the caller gives none.
		DynQuery query = new DynQuery().title("People")
				.column("Id", new DQCNumber("ID"))
				.column("Name", new DQCText("NAME"))
				.column("City", new DQCText("CITY"))
				.column("Born", new DQCDate("BORN"))
				.column("Created", new DQCTimestamp("CREATED"))
				.column("Note", new DQCLongText("NOTE"))
				.column("Secret", new DQCRoleColumn(new DQCText("SECRET"), "admin"))
				.filter(new DQFText("CITY", "City"))
				.filter(new DQFTextLike("NAME", "Name"))
				.filter(new DQFDate("BORN", "Born"))
				.filter(new DQFDateBetween("CREATED", "Created"))
				.role("user", "admin")
				.baseFilter("DELETED IS NULL")
				.defaultSortOrder(new DQSort("NAME", true))
				.build();
		DQRegistry.register("people", query, new OracleDynQueryService(dataSource, "PERSON", query));
	}
}
