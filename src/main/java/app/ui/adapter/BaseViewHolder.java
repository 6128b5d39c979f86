package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected BaseViewHolder() {
        super(null);
    }

}
