package login;

import android.view.View;
import android.view.animation.Animation;

/**
 * A click listener bound to what its site passes (not a sign-in: the decompiler's name); the int
 * picks the body. 4: the fraction settings' notice plays the click animation it was given.
 */
public final class GoogleLoginClick implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public GoogleLoginClick(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                view.startAnimation((Animation) captured);
                break;
        }
    }
}
