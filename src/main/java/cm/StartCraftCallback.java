package cm;

import com.telvinia.cr.hud.craft.views.GrandCraftStartInfo;

/**
 * Runs when a craft start is confirmed. Built with the stone code (0 none, 1 stone, 2 improved
 * stone), the callback kind and the start screen; kind 1 sends craft_startCraft with the code.
 */
public final class StartCraftCallback implements Runnable {
    private final int stoneType;
    private final int id;
    private final GrandCraftStartInfo info;

    public StartCraftCallback(int stoneType, int id, GrandCraftStartInfo info) {
        this.stoneType = stoneType;
        this.id = id;
        this.info = info;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                GrandCraftStartInfo.sendStartCraft(info, stoneType);
                break;
            default:
                break;
        }
    }
}
