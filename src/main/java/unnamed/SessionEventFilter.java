/*
 * Predicate over session events; accept returns true for events that pass.
 */
package unnamed;

interface SessionEventFilter {

    boolean accept(SessionEvent sessionEvent);

}
