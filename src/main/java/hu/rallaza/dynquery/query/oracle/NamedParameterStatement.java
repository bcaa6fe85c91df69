package hu.rallaza.dynquery.query.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PreparedStatement over SQL that names its parameters as :name. Each name becomes a JDBC ?, and
 * a value set for a name is bound at every place it stands. A colon inside a quoted literal or
 * identifier is not a parameter.
 */
public class NamedParameterStatement implements AutoCloseable {

	private final PreparedStatement statement;
	private final Map<String, List<Integer>> indexes = new HashMap<>();

	public NamedParameterStatement(Connection connection, String sql) throws SQLException {
		StringBuilder parsed = new StringBuilder(sql.length());
		char quote = 0;
		int index = 1;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (quote != 0) {
				// A doubled quote inside a literal closes and reopens it, which leaves it quoted.
				if (c == quote)
					quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
				int end = i + 2;
				while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end)))
					end++;
				indexes.computeIfAbsent(sql.substring(i + 1, end), k -> new ArrayList<>()).add(index++);
				parsed.append('?');
				i = end - 1;
				continue;
			}
			parsed.append(c);
		}
		statement = connection.prepareStatement(parsed.toString());
	}

	public void setObject(String name, Object value) throws SQLException {
		List<Integer> places = indexes.get(name);
		if (places == null)
			throw new IllegalArgumentException("Parameter not found: " + name);
		for (int place : places)
			statement.setObject(place, value);
	}

	public ResultSet executeQuery() throws SQLException {
		return statement.executeQuery();
	}

	public void close() throws SQLException {
		statement.close();
	}
}
