/*
 * Binds each game in the given list to a tile inflated from item_game and reports taps through
 * Clicked_Image, passing the game and its current adapter position. The drawer and menu adapters
 * reuse this ViewHolder, so a change to the views it looks up, or to how bind fills them, changes
 * all three lists. The adapter keeps the list by reference. setCI must be called before the first
 * tap, because the click handler calls the listener without a null check.
 */
package com.quaravio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.R;
import com.quaravio.responsemodels.AllGame.AllGameResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of game tiles (image and name); a tap hands the game to Clicked_Image.
 */
public class AllGameListAdapter extends RecyclerView.Adapter<AllGameListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AllGameResponse.ResopnseAllGame> games;
    private Clicked_Image clickedImage;

    public interface Clicked_Image {
        void clicked_Image(AllGameResponse.ResopnseAllGame game, int position);
    }

    public AllGameListAdapter(Context context, ArrayList<AllGameResponse.ResopnseAllGame> games) {
        this.context = context;
        this.games = games;
    }

    public void setCI(Clicked_Image clickedImage) {
        this.clickedImage = clickedImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AllGameResponse.ResopnseAllGame game = games.get(position);
        holder.bind(game.getGameName(), game.getGameImage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when the tap happens rather than captured
                // at bind time, so it follows the item if rows shift; during a pending layout it
                // can be NO_POSITION (-1).
                clickedImage.clicked_Image(game, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * One tile or row: an image loaded over the placeholder, and a name. The other adapters use it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }

        void bind(String name, String image, View.OnClickListener onClick) {
            tvName.setText(name);
            Picasso.with(itemView.getContext()).load(image).placeholder(R.drawable.placeholder).into(ivImage);
            itemView.setOnClickListener(onClick);
        }
    }
}
