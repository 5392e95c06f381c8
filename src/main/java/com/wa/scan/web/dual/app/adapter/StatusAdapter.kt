/*
 * Shows status files as a grid of cards, each with a thumbnail, a play badge for videos, and
 * share, download, delete and preview actions. Rows come from the public items list, and addItem
 * appends one at a time. Each bind works out the row's type from its MIME type. It sets the card's
 * look from the download and saved flags, then attaches click listeners that receive the adapter,
 * the item and its position. Every view type inflates the same layout; only the play badge
 * differs.
 */
package com.wa.scan.web.dual.app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lihang.ShadowLayout
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.model.DirectoryModel

import app.ui.listener.ItemCountListener
import app.ui.listener.StatusItemDeleteListener
import app.ui.listener.StatusItemDownloadListener
import app.ui.listener.StatusItemPreviewListener

class StatusAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the new row count from addItem before the list is redrawn.
     */
    var onItemListener: ItemCountListener? = null
    /**
     * Positions passed to bind and to the click listeners index straight into this list.
     */
    var items = ArrayList<DirectoryModel>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is built by onCreateViewHolder, which always returns this inner ViewHolder,
        // so the cast holds.
        holder as ViewHolder
        val item = items[position]
        Glide.with(App.context).load(item.documentUri).into(holder.showImage)
        val itemType = getItemViewType(position)
        // For example, "video/mp4" maps to 1 and shows the badge, while "image/jpeg" maps to 0 and
        // hides it.
        if (itemType == videoViewType) {
            holder.statusPlayImage.visibility = View.VISIBLE
        } else if (itemType == imageViewType) {
            holder.statusPlayImage.visibility = View.GONE
        }
        if (item.isDownload) {
            holder.bottomLayout.setBackgroundColor(holder.bottomLayout.context.getColor(R.color.card_downloaded))
            holder.downloadImage.setImageResource(R.drawable.ic_downloaded)
            // Disabling the button stops a downloaded item from being downloaded again.
            holder.downloadImage.isClickable = false
            holder.downloadImage.isEnabled = false
        } else {
            // A recycled holder may still show a downloaded item's look.
            holder.bottomLayout.background = null
            holder.downloadImage.setImageResource(R.drawable.ic_download)
            holder.downloadImage.isEnabled = true
        }
        // Only items marked as saved show the delete control.
        if (item.isFromSaved) {
            holder.deleteLayout.visibility = View.VISIBLE
            holder.deleteImage.setOnClickListener(
                StatusItemDeleteListener(
                    this,
                    item,
                    position
                )
            )
        }
        // The position is captured at bind time, so the listener uses the index the row had when
        // it was last bound.
        holder.downloadImage.setOnClickListener(
            StatusItemDownloadListener(
                this,
                item,
                position
            )
        )
        holder.shadowLayout.setOnClickListener(
            StatusItemPreviewListener(
                this,
                item,
                position
            )
        )
        holder.shareImage.setOnClickListener {
            // Share the status file through the system chooser
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The share type comes from the model, so the receiving app sees the same MIME type
            // used for the view type.
            shareIntent.type = item.mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, item.documentUri)
            // The read grant lets the chosen app open the content URI without its own storage
            // access.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A null title leaves the chooser with its default heading.
            holder.itemView.context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item_layout, parent, false)
        return ViewHolder(view)
    }

    fun addItem(item: DirectoryModel) {
        items.add(item)
        // The listener hears the count first, then notifyDataSetChanged rebinds every visible row,
        // not just the new one.
        onItemListener?.onCountChanged(itemCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any other type, such as "image/png", falls to -1, which neither shows nor hides the play
        // badge.
        return when (items[position].mimeType) {
            "image/jpeg" -> {
                imageViewType
            }
            "video/mp4" -> {
                videoViewType
            }
            else -> {
                unknownViewType
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binds reuse the references.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val showImage: ImageView = itemView.findViewById(R.id.image_show)
        val shareImage: ImageView = itemView.findViewById(R.id.image_share)
        val downloadImage: ImageView = itemView.findViewById(R.id.image_download)
        val bottomLayout: LinearLayout = itemView.findViewById(R.id.ll_image_bottom)
        val shadowLayout: ShadowLayout = itemView.findViewById(R.id.shadow_image)
        val statusPlayImage: ImageView = itemView.findViewById(R.id.image_status_play)
        val deleteImage: ImageView = itemView.findViewById(R.id.image_delete)
        val deleteLayout: FrameLayout = itemView.findViewById(R.id.fl_delete)
    }

    companion object {
        private const val unknownViewType = -1
        private const val videoViewType = 1
        private const val imageViewType = 0
    }
}
