/*
 * Declares an empty class with no fields or methods.
 */
package com.dormeren.mouse.manager;

public class Xutils {
}
