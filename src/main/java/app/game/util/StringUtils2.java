/*
 * Declares an empty utility class with no fields or methods.
 */
package app.game.util;

public class StringUtils2 {
}
