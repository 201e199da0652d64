/*
 * Declares a public final class with no fields, methods or constructors.
 */
package net.zaltanix.PictureGridBuilder;

public final class Utils {
}
