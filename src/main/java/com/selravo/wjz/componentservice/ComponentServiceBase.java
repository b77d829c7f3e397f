/*
 * An empty public class with no fields, methods or behavior.
 */
package com.selravo.wjz.componentservice;

public class ComponentServiceBase {
}
