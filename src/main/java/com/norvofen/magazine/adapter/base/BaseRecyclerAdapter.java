package com.norvofen.magazine.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Inflates the layout of each view type from getLayoutsForViewType (view type n uses entry n),
 * reports taps on each holder's click views to the listener with the adapter position, and binds
 * view type 0 through setViewOfTypeZero and any other through setViewOfTypeOne.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Set when the first view holder is created.
     */
    public Context mContext;
    public RecyclerViewClickListener onClickListener;

    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Ids of the views whose taps are reported.
         */
        public abstract int[] getClickViewIdList();
    }

    public void setOnClickListener(RecyclerViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public abstract int[] getLayoutsForViewType();

    public abstract BaseViewHolder onCreateView(int viewType, View itemView);

    public abstract void setViewOfTypeZero(BaseViewHolder holder, int position);

    public void setViewOfTypeOne(BaseViewHolder holder, int position) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutsForViewType()[viewType], parent, false);
        final BaseViewHolder holder = onCreateView(viewType, itemView);
        for (int id : holder.getClickViewIdList()) {
            itemView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == 0) {
            setViewOfTypeZero(holder, position);
        } else {
            setViewOfTypeOne(holder, position);
        }
    }
}
