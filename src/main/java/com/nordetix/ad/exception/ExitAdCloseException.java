package com.nordetix.ad.exception;

/**
 * Thrown when the exit ad is switched off.
 */
public class ExitAdCloseException extends Exception {
}
