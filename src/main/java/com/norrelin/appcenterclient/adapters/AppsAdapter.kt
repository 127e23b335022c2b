/*
 * Shows a list of AppModel entries in a RecyclerView. Each row shows the app's display name, its
 * owner's display name and an icon loaded with Glide, and a tap on the row hands that AppModel to
 * the OnItemClick listener passed in. The list is a replaceable field: setItems swaps it and
 * redraws every row, and onBindViewHolder reads by position from whichever list is current.
 */
package com.norrelin.appcenterclient.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.databinding.ItemAppBinding

class AppsAdapter(private var items: List<AppModel>,
                  private val onItemClickListener: OnItemClick<AppModel>) :
        RecyclerView.Adapter<AppsAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemAppBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(appModel: AppModel) {
            // The listener is set again on each bind, so a recycled row reports the model it now
            // shows, not the one it first showed.
            itemView.setOnClickListener { onItemClickListener.onClick(appModel) }
            binding.appName.text = appModel.displayName
            binding.appOrg.text = appModel.owner.displayName
            // With a null iconUrl no image load is started, and a recycled row's icon is cleared.
            appModel.iconUrl?.let {
                Glide.with(itemView.context)
                        .load(it)
                        .into(binding.appIcon)
            } ?: Glide.with(itemView.context).clear(binding.appIcon)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ) = ViewHolder(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) = holder.bind(items[position])

    override fun getItemCount() = items.size

    fun setItems(items: List<AppModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface OnItemClick<T> {
        fun onClick(item: T)
    }
}
