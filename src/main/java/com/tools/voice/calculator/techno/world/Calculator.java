/*
 * Holds the expression as a string, and every change made through setText refreshes both displays;
 * evaluate swaps the expression for its value. Values come from a recursive-descent Parser run on
 * the expression with whitespace removed. In the Parser, sum handles + and -, product handles *
 * and /, and operand reads a signed decimal literal, so * and / bind tighter and operators of
 * equal rank group left to right.
 */
package com.tools.voice.calculator.techno.world;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Keeps the expression typed on the keypad or spoken. Every change shows the expression on the
 * activity's primary display and, at once, its value on the secondary one (empty while the
 * expression cannot be worked out). Spaces are ignored; + - * / are worked with the usual
 * precedence on decimal numbers.
 */
public class Calculator {

	private final Techno_Calculator_Voice activity;
	/**
	 * Starts empty. Only setText and evaluate assign it.
	 */
	private String text = "";

	public Calculator(Techno_Calculator_Voice activity) {
		this.activity = activity;
	}

	public void appendDigit(char digit) {
		setText(text + digit);
	}

	public void appendOperator(char operator) {
		setText(text + operator);
	}

	public void appendDecimal() {
		setText(text + '.');
	}

	public void deleteLast() {
		// Deleting on an empty expression does nothing and leaves the displays untouched.
		if (text.length() > 0) {
			setText(text.substring(0, text.length() - 1));
		}
	}

	public String getText() {
		return text;
	}

	/**
	 * All appends and deletes come through here, so the value display is recomputed on every
	 * keystroke.
	 */
	public void setText(String text) {
		this.text = text;
		activity.setPrimaryScrollRight(text);
		activity.setSecondaryDisplay(valueOf(text));
	}

	/**
	 * Puts the value in place of the expression; an expression without a value stays.
	 */
	public void evaluate() {
		String value = valueOf(text);
		// An empty value means the expression did not parse, so the expression is kept. Unlike
		// setText, this leaves the secondary display as it was.
		if (value.length() > 0) {
			text = value;
			activity.setPrimaryScrollLeft(value);
		}
	}

	/**
	 * The value as the displays show it: a whole value without a decimal part, at most 12
	 * significant digits, "NaN" or "Infinity" as Java gives them; empty when it has no value.
	 */
	static String valueOf(String expression) {
		// Whitespace is dropped first, so "5 00" reads as the literal 500.
		Parser parser = new Parser(expression.replaceAll("\\s", ""));
		double value;
		try {
			value = parser.sum();
		} catch (NumberFormatException e) {
			return "";
		}
		// Input left unread after a valid prefix means no value. For example, "50*200%" stops at
		// '%'.
		if (parser.pos < parser.input.length()) {
			return "";
		}
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		// The double is made exact, cut to 12 significant digits, then stripped: 0.1+0.2 =
		// 0.30000000000000004 becomes 0.3. toPlainString keeps 500 from showing as 5E+2.
		return new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
	}

	private static class Parser {
		final String input;
		/**
		 * A shared cursor that all three parse methods advance; valueOf reads it afterwards to
		 * find leftover input.
		 */
		int pos;

		Parser(String input) {
			this.input = input;
		}

		double sum() {
			double value = product();
			while (pos < input.length() && (input.charAt(pos) == '+' || input.charAt(pos) == '-')) {
				// pos++ consumes the operator before the right operand is read, which gives left
				// grouping.
				value = input.charAt(pos++) == '+' ? value + product() : value - product();
			}
			return value;
		}

		double product() {
			double value = operand();
			while (pos < input.length() && (input.charAt(pos) == '*' || input.charAt(pos) == '/')) {
				// 8/4/2 runs as (8/4)/2 = 1. Division by zero follows double rules: 1/0 is
				// Infinity and 0/0 is NaN.
				value = input.charAt(pos++) == '*' ? value * operand() : value / operand();
			}
			return value;
		}

		/** A number, or a minus sign and an operand. */
		double operand() {
			// Minus signs recurse, so "-3/2" reads -3 and then divides to give -1.5.
			if (pos < input.length() && input.charAt(pos) == '-') {
				pos++;
				return -operand();
			}
			int start = pos;
			while (pos < input.length() && (Character.isDigit(input.charAt(pos)) || input.charAt(pos) == '.')) {
				pos++;
			}
			// If no digit or point was read, the substring is empty and parseDouble throws.
			return Double.parseDouble(input.substring(start, pos));
		}
	}
}
