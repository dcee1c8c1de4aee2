package com.norvomex.main.log;

/**
 * Lowest level the Logger writes; CLOSE writes nothing.
 */
public enum Level {
    VERBOSE, DEBUG, INFO, WARN, ERROR, CLOSE
}
