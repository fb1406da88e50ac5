package com.nordetix.layoutlib.exception;

/**
 * Thrown by LAYOUT.init when no LayoutConfig is given.
 */
public class ConfigNullException extends RuntimeException {

    public ConfigNullException(String message) {
        super(message);
    }
}
