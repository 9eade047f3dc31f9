/*
 * Feeds a RecyclerView of border choices for the edit screen: adapter position 0 is a fixed "no
 * border" tile, and positions 1 to n show the entries of borderNames shifted down by one.
 * Thumbnails are loaded with Glide from the app's asset Border folder. A tap hands either a clear
 * request or an asset-relative path back to the hosting activity, which must be an
 * autobg_EditActivity_RQ because both click branches cast to it.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.BorderViewHolder> {

    private Activity activity;
    /**
     * Asset file names under Border; the list always shows one more item than this array holds.
     */
    private String[] borderNames;
    private int imageSize;
    private RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop().override(imageSize, imageSize).dontAnimate();

    BorderAdapter(Activity activity, String[] borderList1) {
        this.activity = activity;
        borderNames = borderList1;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }


    @Override
    public void onBindViewHolder(BorderViewHolder holder, int position) {
        RequestManager reqManager = Glide.with(activity);
        // Both branches set the label's visibility because holders are recycled, so a holder that
        // showed the no-border label must hide it when rebound to a real border.
        if (holder.getAdapterPosition() == 0) {
            reqManager.load(R.drawable.no_border).apply(requestOptions).into(holder.stickerImage);
            holder.noBorderText.setVisibility(View.VISIBLE);
        } else {
            holder.noBorderText.setVisibility(View.GONE);
            StringBuilder path = new StringBuilder();
            path.append("file:///android_asset/Border/");
            // Shifted by one for the no-border tile, so position 3 loads borderNames[2].
            path.append(borderNames[position - 1]);
            Log.e("Tag", String.valueOf(path));
            reqManager.load(Uri.parse(path.toString())).apply(requestOptions).into(holder.stickerImage);
        }
        holder.parentLayout.setOnClickListener(view -> {
            if (holder.getAdapterPosition() == 0) {
                ((autobg_EditActivity_RQ) activity).clearBorderImage();
            } else {
                String path = "Border/" + borderNames[position - 1];
                ((autobg_EditActivity_RQ) activity).setBorderImage(path);
            }
        });
    }

    @Override
    public int getItemCount() {

        // The extra slot is the no-border tile, so an empty array still yields a list holding just
        // that tile.
        return borderNames.length + 1;
    }

    class BorderViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;
        RelativeLayout parentLayout;
        TextView noBorderText;

        BorderViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.sticker_img);
            parentLayout = view.findViewById(R.id.parentLyt);
            noBorderText = view.findViewById(R.id.no_border_text);
        }
    }

    @Override
    public BorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BorderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.autobg_borderadapter_rq, parent, false));
    }

}
