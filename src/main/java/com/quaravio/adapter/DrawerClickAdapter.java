/*
 * Builds the same tile grid as the all-games adapter, but over GameListResponse.ResponseGame
 * items. Each row reuses AllGameListAdapter.ViewHolder with item_game, and a tap calls the
 * Clicked_Image set through setCI with the game and the holder's position at tap time. setCI has
 * to be set before any tap, because the click handler does not check for null.
 */
package com.quaravio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaravio.R;
import com.quaravio.responsemodels.GameList.GameListResponse;

import java.util.ArrayList;

/**
 * Grid of one category's games, opened from the drawer; a tap hands the game to Clicked_Image.
 */
public class DrawerClickAdapter extends RecyclerView.Adapter<AllGameListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GameListResponse.ResponseGame> games;
    private Clicked_Image clickedImage;

    public interface Clicked_Image {
        void clicked_Image(GameListResponse.ResponseGame game, int position);
    }

    public DrawerClickAdapter(Context context, ArrayList<GameListResponse.ResponseGame> games) {
        this.context = context;
        this.games = games;
    }

    public void setCI(Clicked_Image clickedImage) {
        this.clickedImage = clickedImage;
    }

    @Override
    public AllGameListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the holder is shared, item_game must keep the ivImage and tvName ids it looks
        // up.
        return new AllGameListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllGameListAdapter.ViewHolder holder, int position) {
        final GameListResponse.ResponseGame game = games.get(position);
        holder.bind(game.getGameName(), game.getGameImage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedImage.clicked_Image(game, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
