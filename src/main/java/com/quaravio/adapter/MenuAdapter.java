/*
 * Fills the drawer's category list. Each CategoryListResponse.ResopnseCategory is bound with its
 * name and image into the shared AllGameListAdapter.ViewHolder, which is inflated here from
 * item_menu instead of item_game. A tap calls Clicked_Menu_Image, set through setCMI, with the
 * category and the holder's adapter position read at tap time. setCMI must be set before the first
 * tap, because no null check guards the call.
 */
package com.quaravio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaravio.R;
import com.quaravio.responsemodels.CategoryList.CategoryListResponse;

import java.util.ArrayList;

/**
 * The drawer's category rows (image and name); a tap hands the category to Clicked_Menu_Image.
 */
public class MenuAdapter extends RecyclerView.Adapter<AllGameListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CategoryListResponse.ResopnseCategory> categories;
    private Clicked_Menu_Image clickedMenuImage;

    public interface Clicked_Menu_Image {
        void Clicked_Menu_Image(CategoryListResponse.ResopnseCategory category, int position);
    }

    public MenuAdapter(Context context, ArrayList<CategoryListResponse.ResopnseCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setCMI(Clicked_Menu_Image clickedMenuImage) {
        this.clickedMenuImage = clickedMenuImage;
    }

    @Override
    public AllGameListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_menu has to provide both the ivImage and the tvName ids, because the shared holder
        // looks them up when it is created.
        return new AllGameListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllGameListAdapter.ViewHolder holder, int position) {
        final CategoryListResponse.ResopnseCategory category = categories.get(position);
        holder.bind(category.getCatName(), category.getCatImage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedMenuImage.Clicked_Menu_Image(category, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
