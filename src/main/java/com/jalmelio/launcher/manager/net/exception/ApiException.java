package com.jalmelio.launcher.manager.net.exception;

/**
 * Base type of the exceptions in this package.
 */
public class ApiException extends Exception {

}
