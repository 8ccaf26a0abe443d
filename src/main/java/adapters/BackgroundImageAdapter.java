package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The mini game's background: the pictures one after the other, over and over, as an endless
 * horizontal list (each row as tall as the list, as wide as the picture makes it).
 */
public final class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.Holder> {
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public final Context context;
    public final int[] images;

    public BackgroundImageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(images[position % images.length]);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
