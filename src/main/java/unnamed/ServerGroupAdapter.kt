/*
 * Shows server groups in a RecyclerView list, each row with the group's name, its flag image and a
 * selection image visible only on the row whose name matches the chosen group. onCreateViewHolder
 * inflates a row, bindItem fills it through the holder, and tapping a row passes that row's group
 * to the callback. The holder keeps a cache of child views by id, so later binds skip
 * findViewById.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.vpn.R
import com.melvetro.vpn.entities.ServerGroup
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class ServerGroupAdapter(
    private val serverGroups: ArrayList<ServerGroup>,
    private val groupSelection: ServerGroup,
    private val callback: ServerGroupCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ServerGroupCallback {
        fun onGroupSelected(group: ServerGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.bd, parent, false)
        return ServerGroupViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return serverGroups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ServerGroupViewHolder, position)
    }

    private fun bindItem(holder: ServerGroupViewHolder, position: Int) {
        holder.bindServerGroup(serverGroups[position])
        // The match is by name, not identity, against the group fixed at construction, so two
        // groups with the same name would both show as selected.
        holder.setSelected(groupSelection.name == serverGroups[position].name)
        // The listener is set again on each bind, so a recycled row reports the group it is
        // showing now.
        holder.itemView.setOnClickListener {
            callback.onGroupSelected(serverGroups[position])
        }
    }

    class ServerGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemViewProvider {

        override fun getItemView(): View {
            return itemView
        }

        fun bindServerGroup(gr: ServerGroup) {
            val txtCountryName = getCachedView(ResourceIds.Id.txtCountryName) as TextView
            txtCountryName.text = gr.name
            Glide.with(itemView.context)
                .load(gr.imageResId(itemView.context))
                .into(getCachedView(ResourceIds.Id.imvFlag) as RoundedImageView)
            // The selection image is loaded on every bind; setSelected only toggles its
            // visibility.
            Glide.with(itemView.context)
                .load(R.drawable.e6)
                .into(getCachedView(ResourceIds.Id.imvSelected) as ImageView)
        }

        fun setSelected(selected: Boolean) {
            (getCachedView(ResourceIds.Id.imvSelected) as ImageView).visibility =
                if (selected) View.VISIBLE else View.GONE
        }

        // Child views looked up by id, cached after the first lookup
        private var viewCache: HashMap<Int, View?>? = null
        fun getCachedView(viewId: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            // A cached null counts as a miss too, so an id that is not in the row is searched
            // again on each call.
            var view = viewCache!![viewId]
            if (view == null) {
                view = getItemView()
                view = view.findViewById(viewId)
                viewCache!![viewId] = view
            }
            return view
        }
    }
}
