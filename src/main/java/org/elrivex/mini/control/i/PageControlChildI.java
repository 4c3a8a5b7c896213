/*
 * Lets a child report whether it can move left or right.
 */
package org.elrivex.mini.control.i;

public interface PageControlChildI {
    boolean isCanLeft();
    boolean isCanRight();
}
