/*
 * Declares an empty public final class with no fields, methods or constructors.
 */
package com.garrotra.kiosk.base;

public final class MyApplication_ComponentTreeDeps {
}
