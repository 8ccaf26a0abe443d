/*
 * Stand-in for the VK ID One Tap sheet's state object (an internal of com.vk.id:onetap-xml, which
 * the sources name sheets.SheetState): holds the listener that shows (true) or hides (false) the sheet.
 */
package sheets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SheetState {
    public Function1<Boolean, Unit> visibilityListener;
}
