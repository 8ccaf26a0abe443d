package falling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import game.FallingType;

/** One item falling on the MTS blogger game's board; its picture says which button it wants. */
public class FallingView extends FrameLayout {

    public ImageView imageView;
    private FallingType typeView;

    public FallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTypeView(FallingType type) {
        typeView = type;
        imageView.setImageResource(type.getImageRes());
    }

    public FallingType getTypeView() {
        return typeView;
    }
}
