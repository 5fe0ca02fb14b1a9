/*
 * Final ApiException subtype without members of its own; callers tell it apart by type.
 */
package com.jalmelio.launcher.manager.net.exception;

public final class ParseException extends ApiException {

}
