/*
 * Lets a parent report whether it wants to move left or right.
 */
package org.elrivex.mini.control.i;

public interface PageControlParentI {
    boolean isWantToLeft();
    boolean isWantToRight();
}
