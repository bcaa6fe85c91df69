/*
 * Checks what DynQuery's definition shows a caller according to their roles, using one fixture
 * query with a role-restricted column, label mappings, a link column and two filters. Each test
 * calls getDefinition with a call context holding a set of roles and compares flattened strings or
 * property maps, so column order, filter naming and the properties of each column type are pinned.
 */
package hu.rallaza.dynquery.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hu.rallaza.dynquery.builder.column.DQCDynamicLinkButton;
import hu.rallaza.dynquery.builder.column.DQCLabel;
import hu.rallaza.dynquery.builder.column.DQCLongText;
import hu.rallaza.dynquery.builder.column.DQCNumber;
import hu.rallaza.dynquery.builder.column.DQCRoleColumn;
import hu.rallaza.dynquery.builder.column.DQCTimestamp;
import hu.rallaza.dynquery.builder.filter.DQFDateBetween;
import hu.rallaza.dynquery.builder.filter.DQFTextLike;
import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.model.DQColumnDefinition;
import hu.rallaza.dynquery.model.DQDefinition;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DynQueryTest {

	enum Status {
		OPEN, CLOSED
	}

	/**
	 * The Status label mixes an enum key and a string key in its label mapping, the secret
	 * timestamp column is limited to admins, and the query itself admits user and admin.
	 */
	private final DynQuery query = new DynQuery().title("Orders")
			.column("No", new DQCNumber("ORDER_NO"))
			.column("Secret", new DQCRoleColumn(new DQCTimestamp("SECRET_TS"), "admin"))
			.column("Status", new DQCLabel("STATUS", new DQColorMapping<Status>().on(Status.OPEN, "green"),
					new DQLabelMapping().on(Status.OPEN, "Open").on("CLOSED", "Closed")))
			.column("Plain", new DQCLabel("KIND"))
			.column("Open", new DQCDynamicLinkButton("/orders/{}", "URL", "LINK_TEXT"))
			.column("Remark", new DQCLongText("REMARK"))
			.filter(new DQFTextLike("CUSTOMER", "Customer name"))
			.filter(new DQFDateBetween("START_DATE", "Start date"))
			.role("user", "admin")
			.build();

	@Test
	void definitionForCallerWithRole() {
		DQDefinition def = query.getDefinition(new DQCallContext(Set.of("admin")));

		assertEquals("Orders", def.getTitle());
		// Filter names come from the label lowercased with spaces as underscores, then two
		// underscores and the filter's position, so "Customer name" at position 0 gives
		// customer_name__0.
		assertEquals(List.of("customer_name__0:Customer name:text", "start_date__1:Start date:dateInterval"),
				def.getFilters().stream().map(f -> f.getFilterName() + ":" + f.getLabel() + ":" + f.getFieldType())
						.collect(Collectors.toList()));
		List<DQColumnDefinition> columns = def.getColumns();
		// Only the number column carries an alignment, right, and its type is text.
		assertEquals(List.of("No:text:right", "Secret:timestamp:null", "Status:label:null", "Plain:label:null",
				"Open:link:null", "Remark:longText:null"),
				columns.stream().map(c -> c.getLabel() + ":" + c.getColumnType() + ":" + c.getAlignment())
						.collect(Collectors.toList()));
		assertEquals(Map.of("columnName", "SECRET_TS"), columns.get(1).getProperties());
		// Status.OPEN ends up under the key OPEN, so enum and string keys land in the same
		// string-keyed maps.
		assertEquals(Map.of("columnName", "STATUS", "colorMap", Map.of("OPEN", "green"), "labelMap",
				Map.of("OPEN", "Open", "CLOSED", "Closed")), columns.get(2).getProperties());
		assertEquals(Map.of("columnName", "KIND"), columns.get(3).getProperties());
		assertEquals(Map.of("urlColumn", "URL", "urlExpression", "/orders/{}", "text", "LINK_TEXT"),
				columns.get(4).getProperties());
	}

	@Test
	void callerWithoutQueryRoleIsRefused() {
		assertThrows(UnsupportedOperationException.class,
				() -> query.getDefinition(new DQCallContext(Set.of("guest"))));
		// A query with no roles refuses every caller, admin included.
		assertThrows(UnsupportedOperationException.class,
				() -> new DynQuery().title("No roles").getDefinition(new DQCallContext(Set.of("admin"))));
	}

	@Test
	void roleColumnIsHiddenWithItsCaption() {
		List<DQColumnDefinition> columns = query.getDefinition(new DQCallContext(Set.of("user"))).getColumns();

		// A user without admin loses the Secret column and its caption entirely; the link column
		// has no columnName property, hence null.
		assertEquals(List.of("No:ORDER_NO", "Status:STATUS", "Plain:KIND", "Open:null", "Remark:REMARK"),
				columns.stream().map(c -> c.getLabel() + ":" + c.getProperties().get("columnName"))
						.collect(Collectors.toList()));
	}
}
