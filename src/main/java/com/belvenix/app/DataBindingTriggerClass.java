/*
 * Empty class with no fields or methods; it performs no work.
 */
package com.belvenix.app;

public class DataBindingTriggerClass {
}
