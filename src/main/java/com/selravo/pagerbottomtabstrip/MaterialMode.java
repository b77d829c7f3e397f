/*
 * Declares an empty final class with no fields or methods.
 */
package com.selravo.pagerbottomtabstrip;

public final class MaterialMode {
}
