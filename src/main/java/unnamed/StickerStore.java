/*
 * Process-wide static state: a StickerView list plus a selected name and index.
 */
package unnamed;

import java.util.ArrayList;

public class StickerStore {
	public static ArrayList<StickerView> stickerList;
	public static String selectedName;
	public static int selectedIndex;
}
