/*
 * Turns each Post item into a row showing its title, post id and price text, looked up by position
 * in the list given to the constructor. A fresh row is inflated on every call and convertView is
 * ignored, so rows are never recycled.
 */
package app.calculator.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.Post;

public class PostAdapter extends ArrayAdapter<Post> {
    Context context;
    int layoutResId;
    List<Post> items;

    public PostAdapter(Context context, int layoutResId, List<Post> items) {
            super(context, layoutResId, items);
            this.context = context;
            this.layoutResId = layoutResId;
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null, false);

        ImageView imageIV = view.findViewById(R.id.IV_image);
        TextView titleTV = view.findViewById(R.id.TV_title);
        TextView postIdTV = view.findViewById(R.id.TV_post_id);
        TextView priceTV = view.findViewById(R.id.TV_price);

        // position indexes items directly, which is the same list the superclass was given, so the
        // two stay in step as long as that list is changed only through this adapter.
        Post post = items.get(position);

        titleTV.setText(post.getTitle());
        postIdTV.setText(post.getPost_id());
        priceTV.setText(post.getPrice());

        return view;
    }
}
