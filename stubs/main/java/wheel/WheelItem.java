/*
 * Stand-in for the LuckyWheel library's sector model (rubikstudio.library.model.LuckyItem, which
 * the sources name wheel.WheelItem): the text and the colour of one sector of LuckyWheelView.
 */
package wheel;

public class WheelItem {
    public String text;
    public int color;
}
