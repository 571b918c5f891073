/*
 * Callback contract for forwarding an activity result's request code, result code and data.
 */
package tvg.com.technoandy;

import android.content.Intent;

public interface ActivityResult {
    void onImageActivityResult(int requestCode, int resultCode, Intent data);
}
