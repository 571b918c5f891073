/*
 * Single-method callback passing the clicked View and its position.
 */
package com.garvalix.Example.Utils;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
