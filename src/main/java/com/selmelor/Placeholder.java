/*
 * Declares an empty final class with no fields or methods.
 */
package com.selmelor;

public final class Placeholder {
}
