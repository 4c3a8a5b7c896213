/*
 * Declares a single back-press callback returning whether it was handled.
 */
package com.prinetra.fm.manager;

public interface FragmentBackHandler{
    boolean onBackPressed();
}
