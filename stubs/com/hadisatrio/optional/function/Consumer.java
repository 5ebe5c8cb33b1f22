// Stand-in for the Optional library (com.hadisatrio.optional): a small replacement with only the
// members this app calls.
package com.hadisatrio.optional.function;

/**
 * Accepts one value.
 */
public interface Consumer<T> {
    void consume(T value);
}
