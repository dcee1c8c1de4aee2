/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvomex.main.model;

public class TestGsonBean {
}
