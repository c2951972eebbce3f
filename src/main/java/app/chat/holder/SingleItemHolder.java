package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one item. BaseMessageAdapter hands each row its item through bind.
 */
public abstract class SingleItemHolder<T> extends RecyclerView.ViewHolder {

    public SingleItemHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
    }
}
