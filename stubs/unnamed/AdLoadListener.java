// Stand-in for a kit of the crash/analytics SDK.
package unnamed;

public class AdLoadListener {}
