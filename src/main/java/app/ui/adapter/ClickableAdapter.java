package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以点击的列表
 */
public abstract class ClickableAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>  implements View.OnClickListener {

}
