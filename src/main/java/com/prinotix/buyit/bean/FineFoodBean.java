/*
 * Empty type with no fields or methods.
 */
package com.prinotix.buyit.bean;

public class FineFoodBean {
}
