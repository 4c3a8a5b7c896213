/*
 * Contract for objects that set themselves up from an Android Intent.
 */
package com.prinetra.fm.manager.i;

import android.content.Intent;

public interface Wf_FmInit {

    public void init(Intent intent);
}
