package music;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;

/** The VK Music player's mark on the HUD while a track plays. */
public class PlayerFragment extends Fragment {
    public PlayerCallback callback;

    public PlayerFragment() {
        super(R.layout.grand_vk_music_player_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
