// Stands in for the messaging SDK: a query over the local conversations or messages.
package com.calroto.sdk.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query<T extends Queryable> {
    public enum ResultType { OBJECTS, IDENTIFIERS, COUNT }

    private final Class<T> queryClass;
    private final List<Predicate> predicates;
    private final List<SortDescriptor> sortDescriptors;

    private Query(Builder<T> builder) {
        this.queryClass = builder.queryClass;
        this.predicates = Collections.unmodifiableList(new ArrayList<>(builder.predicates));
        this.sortDescriptors = Collections.unmodifiableList(new ArrayList<>(builder.sortDescriptors));
    }

    public static <T extends Queryable> Builder<T> builder(Class<T> queryClass) {
        return new Builder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public List<Predicate> getPredicates() {
        return predicates;
    }

    public List<SortDescriptor> getSortDescriptors() {
        return sortDescriptors;
    }

    public static class Builder<T extends Queryable> {
        private final Class<T> queryClass;
        private final List<Predicate> predicates = new ArrayList<>();
        private final List<SortDescriptor> sortDescriptors = new ArrayList<>();

        Builder(Class<T> queryClass) {
            this.queryClass = queryClass;
        }

        public Builder<T> predicate(Predicate predicate) {
            predicates.add(predicate);
            return this;
        }

        public Builder<T> sortDescriptor(SortDescriptor sortDescriptor) {
            sortDescriptors.add(sortDescriptor);
            return this;
        }

        public Query<T> build() {
            return new Query<>(this);
        }
    }
}
