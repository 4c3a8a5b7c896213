/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package com.prinetra.event;

public class Reward {
}
