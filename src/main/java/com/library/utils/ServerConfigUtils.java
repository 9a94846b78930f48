/*
 * Declares an empty utility class with no fields or methods.
 */
package com.library.utils;

public class ServerConfigUtils {

}
