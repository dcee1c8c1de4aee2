/*
 * Generic holder exposing one public, mutable field of type T.
 */
package com.norvomex.main.util;

public class Result<T> {
    public T data;
}
