/*
 * Single callback that reports a click on a child at a given position.
 */
package org.elrivex.mini.control.i;

public interface OnPageChildClick {
    void onItemChick(int position);
}
