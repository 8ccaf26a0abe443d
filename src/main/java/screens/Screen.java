package screens;

import android.view.View;

/**
 * An in-game screen: its layout is inflated, handed to init, and put on the HUD; onDestroy unbinds
 * and removes it.
 */
public interface Screen {
    int getLayoutId();

    View getView();

    void init(View view);

    void onDestroy();
}
