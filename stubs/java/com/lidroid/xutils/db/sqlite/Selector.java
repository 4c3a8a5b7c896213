// Small replacement for the xUtils 2 DbUtils library, which Maven Central does not serve.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 查询条件：列名加引号，值一律作为 SQL 参数 (?) 绑定，不拼接进语句。
 */
public class Selector {
	private static final List<String> OPERATORS = Arrays.asList(
			"=", "<>", "!=", ">", "<", ">=", "<=", "like", "in");

	private final Class<?> mEntityType;
	private final StringBuilder mWhere = new StringBuilder();
	private final List<String> mArgs = new ArrayList<String>();
	private final StringBuilder mOrderBy = new StringBuilder();

	private Selector(Class<?> entityType) {
		mEntityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		mWhere.setLength(0);
		mArgs.clear();
		appendCondition(null, columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		appendCondition("AND", columnName, op, value);
		return this;
	}

	/** desc 为 true 时降序 */
	public Selector orderBy(String columnName, boolean desc) {
		mOrderBy.append(mOrderBy.length() == 0 ? " ORDER BY " : ", ")
				.append(quote(columnName)).append(desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return mEntityType;
	}

	public String toSql(String tableName) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName));
		if (mWhere.length() > 0) {
			sql.append(" WHERE ").append(mWhere);
		}
		return sql.append(mOrderBy).toString();
	}

	public String[] getArgs() {
		return mArgs.toArray(new String[mArgs.size()]);
	}

	public static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** 参数按文本绑定；布尔值存为 1/0，所以这里也换成 1/0 */
	public static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}

	private void appendCondition(String join, String columnName, String op, Object value) {
		String operator = op == null ? "" : op.trim().toLowerCase(Locale.US);
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		if (mWhere.length() > 0 && join != null) {
			mWhere.append(' ').append(join).append(' ');
		}
		String column = quote(columnName);
		if (value == null) {
			if ("=".equals(operator)) {
				mWhere.append(column).append(" IS NULL");
				return;
			}
			if ("<>".equals(operator) || "!=".equals(operator)) {
				mWhere.append(column).append(" IS NOT NULL");
				return;
			}
		}
		if ("in".equals(operator)) {
			List<Object> values = new ArrayList<Object>();
			if (value instanceof Collection) {
				values.addAll((Collection<?>) value);
			} else if (value != null && value.getClass().isArray()) {
				for (int i = 0; i < Array.getLength(value); i++) {
					values.add(Array.get(value, i));
				}
			} else {
				values.add(value);
			}
			mWhere.append(column).append(" IN (");
			for (int i = 0; i < values.size(); i++) {
				mWhere.append(i == 0 ? "?" : ",?");
				mArgs.add(toArg(values.get(i)));
			}
			mWhere.append(')');
			return;
		}
		mWhere.append(column).append(' ').append("like".equals(operator) ? "LIKE" : operator)
				.append(" ?");
		mArgs.add(toArg(value));
	}
}
