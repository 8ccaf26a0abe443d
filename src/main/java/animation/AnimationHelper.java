package animation;

import android.animation.Animator;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import formatting.NumberFormatter;
import ui.ViewUtils;

/**
 * Show / hide fades of a screen's root view. The int is the mode: {@link View#VISIBLE} (0) fades it
 * in from transparent; any other value (the sources pass 1) fades it out, and the listener (for
 * instance one that then detaches the view) runs when the fade ends, after which the view is GONE
 * (it takes no touch). Called off the UI thread (a screen's timer), it runs there.
 */
public final class AnimationHelper {

    static final long DURATION_MS = 200L;

    private AnimationHelper() {
    }

    public static void animate(View view, int visibility, Animator.AnimatorListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // a screen's timer closing it: the fade runs on the UI thread
            view.post(() -> animate(view, visibility, listener));
            return;
        }
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION_MS).setListener(listener).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION_MS).setListener(listener)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }

    /**
     * A job mini-game's result over its screen (grand_work_result): done (or failed), the player's
     * level, the points and the bonus earned, an optional note; its button goes to the listener
     * (which sends the result and takes the card down).
     */
    public static View showResult(View gameView, boolean failed, int level, Integer reward, Integer bonus, String note, View.OnClickListener onContinue) {
        View result = ViewUtils.inflate(R.layout.grand_work_result);
        result.setOnTouchListener((v, event) -> true);
        ((TextView) result.findViewById(R.id.work_result_title)).setText(failed ? R.string.work_result_failed : R.string.work_result_done);
        ((TextView) result.findViewById(R.id.work_result_level)).setText(String.valueOf(level));
        ((TextView) result.findViewById(R.id.work_result_reward)).setText(NumberFormatter.format(reward == null ? 0 : reward));
        ((TextView) result.findViewById(R.id.work_result_bonus)).setText(NumberFormatter.format(bonus == null ? 0 : bonus));
        TextView noteView = result.findViewById(R.id.work_result_note);
        noteView.setText(note);
        noteView.setVisibility(note == null ? View.GONE : View.VISIBLE);
        result.findViewById(R.id.work_result_ok).setOnClickListener(onContinue);
        animate(result, View.VISIBLE, null);
        return result;
    }

    /**
     * A job mini-game's mistake over its screen (grand_work_error): the message, "try again" and
     * "leave" buttons, each handed to its listener.
     */
    public static View showError(View gameView, String message, View.OnClickListener onRetry, View.OnClickListener onExit) {
        View error = ViewUtils.inflate(R.layout.grand_work_error);
        error.setOnTouchListener((v, event) -> true);
        ((TextView) error.findViewById(R.id.work_error_text)).setText(message);
        error.findViewById(R.id.work_error_retry).setOnClickListener(onRetry);
        error.findViewById(R.id.work_error_exit).setOnClickListener(onExit);
        animate(error, View.VISIBLE, null);
        return error;
    }

    public static View showErrorDialog(View gameView, String message, View.OnClickListener onRetry, View.OnClickListener onExit) { return showError(gameView, message, onRetry, onExit); }

    // spellings the sources call
    public static void animateVisibility(View view, int visibility, Animator.AnimatorListener listener) { animate(view, visibility, listener); }
    public static void fadeOut(View view, int visibility, Animator.AnimatorListener listener) { animate(view, visibility, listener); }
    public static void animateView(View view, int visibility, Animator.AnimatorListener listener) { animate(view, visibility, listener); }
    public static void play(View view, int visibility, Animator.AnimatorListener listener) { animate(view, visibility, listener); }
}
