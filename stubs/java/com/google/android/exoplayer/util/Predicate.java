// Stand-in for ExoPlayer r1's util.Predicate (r1 is not served by any registry): a yes/no test.
package com.google.android.exoplayer.util;

public interface Predicate<T> {
    boolean evaluate(T input);
}
