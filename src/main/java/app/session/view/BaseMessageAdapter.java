package app.session.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.holder.SingleItemHolder;

/**
 * A list of items whose view type is the layout id of the row: the row is inflated from it and
 * handed to createViewHolder, and each holder is bound to its item. The list changes through
 * setData, addItem, removeAt, removeItem, updateAt and refreshItem, each redrawing what changed.
 */
public abstract class BaseMessageAdapter<T, VH extends SingleItemHolder<T>> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    protected abstract VH createViewHolder(View view, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getData() {
        return items;
    }

    /**
     * Replaces the items with a copy of the collection; null empties the list.
     */
    public void setData(List<T> collection) {
        items.clear();
        if (collection != null) {
            items.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            removeAt(position);
        }
    }

    public void updateAt(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void refreshItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
