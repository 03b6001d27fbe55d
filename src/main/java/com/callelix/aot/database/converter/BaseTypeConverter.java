package com.callelix.aot.database.converter;

/**
 * Generic base; each subclass turns stored JSON text into the value type it converts.
 */
public abstract class BaseTypeConverter<T> {
    public abstract T fromObj(String json);
}
