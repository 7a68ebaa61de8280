// Stands in for the messaging SDK: one comparison of an object property with a value.
package com.calroto.sdk.query;

public class Predicate {
    public enum Operator {
        EQUAL_TO, NOT_EQUAL_TO, LESS_THAN, LESS_THAN_OR_EQUAL_TO, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO, IN, NOT_IN
    }

    public enum Type { EQUALITY, RELATIVE, INCLUSIVE }

    private final Enum property;
    private final Operator operator;
    private final Object value;

    public Predicate(Enum property, Operator operator, Object value) {
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    public Enum getProperty() {
        return property;
    }

    public Operator getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
