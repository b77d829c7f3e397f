/*
 * Declares an empty class with no fields or methods.
 */
package com.lanrovan.android.resource;

public class ResourceMarker {
}
