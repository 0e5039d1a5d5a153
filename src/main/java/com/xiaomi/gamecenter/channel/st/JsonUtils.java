package com.xiaomi.gamecenter.channel.st;

/**
 * A pair of values: an APK section's bytes and its offset in the file.
 */
public final class JsonUtils<A, B> {
    private final A first;
    private final B second;

    private JsonUtils(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> JsonUtils<A, B> of(A first, B second) {
        return new JsonUtils<>(first, second);
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }
}
