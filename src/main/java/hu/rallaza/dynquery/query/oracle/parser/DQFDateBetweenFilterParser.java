/*
 * Turns a date-between filter into an SQL BETWEEN clause with two named binds, and turns the
 * request value into the matching bind map. The value is an array or a List of ISO date strings.
 * toArray normalises it, then ArrayBackedOrderedLocalDateFromTo parses one or two dates into an
 * OrderedLocalDateFromTo, which orders them and widens them to whole days.
 */
package hu.rallaza.dynquery.query.oracle.parser;

import hu.rallaza.dynquery.builder.filter.DQFDateBetween;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses between filters
 * 
 */
public class DQFDateBetweenFilterParser implements SqlFilterParser<DQFDateBetween> {

	@Override
	public String buildBind(final DQFDateBetween filter) {
		// Bind names come from the field, so for field X the binds are :X_FROM and :X_TO, the same
		// keys the two-argument buildBind puts in its map.
		return filter.getField() + " BETWEEN :" + filter.getField() + "_FROM AND :" + filter.getField() + "_TO";
	}

	@Override
	public Map<String, Object> buildBind(final DQFDateBetween filter, final Object value) {
		final Map<String, Object> bindings = new HashMap<>();

		final Interval<LocalDateTime> fromTo = parseFromTo(value);

		bindings.put(filter.getField() + "_FROM", fromTo.getFrom());
		bindings.put(filter.getField() + "_TO", fromTo.getTo());

		return bindings;
	}

	private Interval<LocalDateTime> parseFromTo(final Object value) {
		final Object[] dts = toArray(value);
		return new ArrayBackedOrderedLocalDateFromTo(dts);
	}

	/**
	 * Arrays are used directly; any other value is cast to List.
	 */
	private Object[] toArray(final Object o) {
		if (o.getClass().isArray()) {
			return (Object[]) o;
		}
		return ((List<Object>) o).toArray();
	}

	private interface Interval<T> {
		T getFrom();

		T getTo();
	}

	private class ArrayBackedOrderedLocalDateFromTo implements Interval<LocalDateTime> {

		private final OrderedLocalDateFromTo range;

		public ArrayBackedOrderedLocalDateFromTo(final Object[] dts) {
			// One element gives a single-day range; otherwise only the first two elements are
			// read.
			if (dts.length == 1)
				this.range = new OrderedLocalDateFromTo(LocalDate.parse((CharSequence) dts[0]));
			else
				this.range = new OrderedLocalDateFromTo(LocalDate.parse((CharSequence) dts[0]),
						LocalDate.parse((CharSequence) dts[1]));
		}

		@Override
		public LocalDateTime getFrom() {
			return range.getFrom();
		}

		@Override
		public LocalDateTime getTo() {
			return range.getTo();
		}

	}

	/**
	 * Builds ordered from to range based on date filtering
	 */
	private class OrderedLocalDateFromTo implements Interval<LocalDateTime> {

		private final LocalDate from;
		private final LocalDate to;

		private OrderedLocalDateFromTo(final LocalDate from, final LocalDate to) {
			if (to == null) {
				this.from = from;
				this.to = from;
			} else {
				// The earlier date becomes from whatever the argument order, so reversed input
				// still yields a valid BETWEEN.
				this.from = from.isBefore(to) ? from : to;
				this.to = from.isBefore(to) ? to : from;
			}
		}

		private OrderedLocalDateFromTo(final LocalDate fixDate) {
			this.from = fixDate;
			this.to = fixDate;
		}

		@Override
		public LocalDateTime getFrom() {
			return this.from.atStartOfDay();
		}

		@Override
		public LocalDateTime getTo() {
			// This is the last nanosecond of the to day, so a single day D spans D 00:00 through D
			// 23:59:59.999999999 inclusive.
			return this.to.plusDays(1).atStartOfDay().minusNanos(1l);
		}
	}
}
