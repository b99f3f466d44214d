/*
 * Abstract checked exception with no members, so only concrete subclasses can be thrown.
 */
package app.ui.support;

public abstract class AppException extends Exception {
}
