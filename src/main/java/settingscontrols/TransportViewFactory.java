package settingscontrols;

import android.view.View;

import com.telvinia.game.hud.pause.SettingsKey;

import ui.ViewUtils;

/**
 * Row factory of the settings lists: the int picks the body. 3: inflates the row layout in the game
 * screen.
 */
public final class TransportViewFactory implements SettingsKey.RowFactory {
    private final int id;

    public TransportViewFactory(int id) {
        this.id = id;
    }

    @Override
    public View createRow(int layoutId) {
        switch (id) {
            case 3:
                return ViewUtils.inflate(layoutId, com.nvidia.devtech.NvUtil.getInstance().getActivity());
            default:
                throw new IllegalStateException("row factory " + id);
        }
    }
}
