// Stand-in for the analytics SDK's base event (a typed bag of attributes).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {
    final Map<String, Object> attributes = new HashMap<String, Object>();

    abstract String getType();
}
