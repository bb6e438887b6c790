/*
 * Passes the fixed name "ConfigManager" to ConfigStore's constructor.
 */
package unnamed;

import android.content.Context;

public class ConfigStorage extends ConfigStore {
    public ConfigStorage(Context context) {
        super(context, "ConfigManager");
    }
}
