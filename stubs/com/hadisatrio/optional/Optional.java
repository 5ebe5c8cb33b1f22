// Stand-in for the Optional library (com.hadisatrio.optional): a small replacement with only the
// members this app calls.
package com.hadisatrio.optional;

import com.hadisatrio.optional.function.Consumer;

/**
 * Holder of a value that may be absent.
 */
public final class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** Wraps a value that must not be null. */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value must not be null");
        }
        return new Optional<>(value);
    }

    /** Passes the value to the consumer when one is present. */
    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.consume(value);
        }
    }
}
