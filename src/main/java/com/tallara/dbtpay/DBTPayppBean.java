/*
 * Declares an empty class with no fields or methods.
 */
package com.tallara.dbtpay;

public class DBTPayppBean {
}
