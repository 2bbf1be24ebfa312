/*
 * Base type for the user adapter that CKSDK.init stores; it declares nothing.
 */
package com.ck.sdk;

public abstract class CKUserAdapter {
}
