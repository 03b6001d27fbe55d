package com.callelix.aot.database.converter;

/**
 * Empty generic base; the type parameter only ties subclasses to the value type they convert.
 */
public abstract class BaseTypeConverter<T> {
    public abstract T fromObj(String json);
}
