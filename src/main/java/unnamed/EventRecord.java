/*
 * Holds an event name and its Bundle of parameters in final fields; the Bundle reference is stored
 * and returned as given.
 */
package unnamed;

import android.os.Bundle;

public class EventRecord {
    private final String name;
    private final Bundle parameters;

    EventRecord(String name, Bundle parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public Bundle getParameters() {
        return parameters;
    }
}
