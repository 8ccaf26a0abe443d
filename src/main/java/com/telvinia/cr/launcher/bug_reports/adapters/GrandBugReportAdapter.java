/*
 * Shows a list of screenshot thumbnails in a RecyclerView, one row per URL string in items. Each
 * row inflates the screenshot item layout, and the holder constructor fills its annotated image
 * field through ViewBinder. On bind, only URLs containing "imgur" are loaded with Picasso into
 * that image view; other URLs get no load request.
 */
package com.telvinia.cr.launcher.bug_reports.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.telvinia.launcher.R;

import images.ImageLoadListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

public final class GrandBugReportAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final List<String> items;

    public GrandBugReportAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds the
        // holder's view itself.
        View view = ViewInflater.inflate(parent, R.layout.grand_bug_screenshot_item, parent, false);
        return new ViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder finalHolder = (ViewHolder) holder;
        final String imageUrl = items.get(position);
        if(!imageUrl.contains("imgur")) return;
        if(finalHolder.screenshot != null) {
            Picasso imageLoader = Picasso.get();
            RequestCreator request = imageLoader.load(imageUrl);
            request.noFade();
            // Thumbnails are decoded at 100 by 100 pixels and cropped to fill that box, with no
            // fade-in when they appear.
            request.resize(100, 100);
            request.centerCrop(17);
            // The listener gets the loader, the URL and the target view, so it can act on the same
            // request when loading ends.
            request.into(
                    finalHolder.screenshot,
                    new ImageLoadListener(imageLoader, imageUrl, finalHolder.screenshot)
            );
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        @BindView(R.id.screenshot)
        public AppCompatImageView screenshot;

        public View getView() {
            return view;
        }

        /**
         * Binding runs here, so screenshot is set before any onBindViewHolder call for this
         * holder.
         */
        public ViewHolder(View view, Activity activity) {
            super(view);
            this.view = view;

            ViewBinder binder = new ViewBinder();
            binder.bind(activity, this, view);
        }
    }
}
