/*
 * Shows an app's releases in a RecyclerView, one row per AppReleaseModel with its version text and
 * upload date, and passes the tapped release to the given OnItemClick listener. The DateLocalizer
 * passed in formats every row's date. setItems replaces the backing list and redraws all rows.
 */
package com.norrelin.appcenterclient.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrelin.appcenterclient.R
import com.norrelin.appcenterclient.api.models.AppReleaseModel
import com.norrelin.appcenterclient.databinding.ItemAppReleaseBinding
import com.norrelin.appcenterclient.utils.DateLocalizer

class AppsReleasesAdapter(private var items: List<AppReleaseModel>,
                          private val onItemClickListener: OnItemClick<AppReleaseModel>,
                          private val dateLocalizer: DateLocalizer) :
        RecyclerView.Adapter<AppsReleasesAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemAppReleaseBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(appReleaseModel: AppReleaseModel) {
            itemView.setOnClickListener { onItemClickListener.onClick(appReleaseModel) }
            // For example, shortVersion 1.2 and version 45 show as "1.2 (45)".
            binding.appName.text = "${appReleaseModel.shortVersion} (${appReleaseModel.version})"
            // The uploaded_on string resource takes the date formatted by DateLocalizer as its
            // argument, so the row shows a sentence rather than the bare date.
            binding.appDate.text = itemView.context.getString(R.string.uploaded_on,
                    dateLocalizer.format(appReleaseModel.uploadedAt))
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ) = ViewHolder(ItemAppReleaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) = holder.bind(items[position])

    override fun getItemCount() = items.size

    fun setItems(items: List<AppReleaseModel>) {
        this.items = items
        // No diff of the old and new lists is made, so every visible row is rebound.
        notifyDataSetChanged()
    }

    interface OnItemClick<T> {
        fun onClick(item: T)
    }
}
