// Stand-in for the phone's storage on the Robolectric host (named in the README).
package de.lanvelix.blutdruck_app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * Stands in for the phone's storage. On a phone, getExternalFilesDir(null) is the folder that
 * MainActivity and MainActivity5 name by its fixed path; under Robolectric it would be a temporary
 * folder. This shadow returns the phone's path, so both name the same folder on the host too.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowPhoneStorage extends ShadowContextImpl {

    @Override
    @Implementation
    protected File getExternalFilesDir(String type) {
        File dir = type == null ? new File(MainActivity.sourceFileOrt) : new File(MainActivity.sourceFileOrt, type);
        dir.mkdirs();
        return dir;
    }
}
