/*
 * Wraps another column and yields its definition only for users who hold one of the listed roles;
 * otherwise it returns null, which DynQuery drops together with its caption.
 */
package hu.rallaza.dynquery.builder.column;

import hu.rallaza.dynquery.input.DQCallContext;
import hu.rallaza.dynquery.model.DQColumnDefinition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This column is only shown to users having one of the given roles
 */
public class DQCRoleColumn extends DQCAbstractColumn {

	private final DQCAbstractColumn baseColumn;
	private final Set<String> roles = new HashSet<>();

	public DQCRoleColumn(DQCAbstractColumn baseColumn, String... roles) {
		// Shares the base column's columnNames array rather than copying it.
		super(baseColumn.columnNames);
		this.baseColumn = baseColumn;
		this.roles.addAll(Arrays.asList(roles));
	}

	@Override
	public DQColumnDefinition toDefinition(DQCallContext ctx) {
		// Delegates with ctx, so nested role columns keep checking their own roles.
		if (checkRole(ctx))
			return baseColumn.toDefinition(ctx);
		else
			return null;
	}

	/**
	 * With an empty role list no user matches, so the column is always hidden.
	 */
	private boolean checkRole(DQCallContext ctx) {
		for (String role : roles) {
			if (ctx.getUserRoles().contains(role))
				return true;
		}
		return false;
	}

	/**
	 * This method of superclass must not be called
	 */
	@Override
	public DQColumnDefinition toDefinition() {
		throw new IllegalStateException();
	}

	public DQCAbstractColumn getBaseColumn() {
		return this.baseColumn;
	}

	public Set<String> getRoles() {
		return this.roles;
	}
}
