/*
 * Has no fields, so onInitResult carries only the fact of its call.
 */
package com.ck.sdk;

public class InitResult {
}
