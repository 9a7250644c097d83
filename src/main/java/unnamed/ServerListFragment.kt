/*
 * Shows the server groups in a vertical list, scrolls to the selected one, and gates selection
 * behind an unlock step. Names in serverNames count as unlocked: three fixed groups, the currently
 * selected group, and any group unlocked during this fragment's life. Tapping a locked group opens
 * a ConnectDialog; confirming starts NetworkUtils.unlock, whose callbacks update or close that
 * dialog. A successful unlock adds the group to serverNames and re-enters onGroupSelected, which
 * saves the choice, flags a pending VPN start and finishes the activity.
 */
package unnamed

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.vpn.R
import com.melvetro.vpn.entities.ServerGroup
import com.melvetro.vpn.ui.activities.MainActivity
import com.melvetro.vpn.ui.views.CenterLayoutManager

class ServerListFragment : BaseFragment(), ServerGroupAdapter.ServerGroupCallback {
    private var dialog: ConnectDialog? = null
    /**
     * Held only in memory, so unlocks last as long as this fragment instance; duplicate names are
     * harmless since only contains is used.
     */
    private val serverNames = ArrayList<String>()
    override fun getLayoutId(): Int = R.layout.aw

    override fun setupViews() {
        // Server groups that can be selected without unlocking
        serverNames.addAll(
            listOf(
                getString(R.string.ny),
                getString(R.string.o6),
                getString(R.string.nz)
            )
        )

        AppServers.getInstance().loadServers(context!!, { serverGroups ->
            val selectedGroup = AppServers.getInstance().getSelectedGroup(context!!)
            // The group already selected is always treated as unlocked, even if it is not among
            // the fixed ones.
            serverNames.add(selectedGroup.name)

            view?.findViewById<RecyclerView>(R.id.rcvSuperFast)?.layoutManager =
                CenterLayoutManager(
                    this.context,
                    RecyclerView.VERTICAL,
                    false
                )
            view?.findViewById<RecyclerView>(R.id.rcvSuperFast)?.adapter =
                ServerGroupAdapter(serverGroups, selectedGroup, this)
            // The scroll target is the selected group's index in the loaded list, matched by name.
            val idx = serverGroups.indexOfFirst { it.name == selectedGroup.name }
            val rcv = requireView().findViewById<RecyclerView>(R.id.rcvSuperFast)
            rcv.smoothScrollToPosition(idx)
        })
    }

    override fun onGroupSelected(group: ServerGroup) {
        if (!isUnlocked(group)) {
            showConfirmDialog(group)
            return
        }
        // The flag is set before finishing the activity, so whatever screen resumes next can see
        // that a VPN start was requested.
        MainActivity.pendingVpnStart = true
        AnalyticsEvents.logServerGroupSelect(context!!, group)
        AppServers.getInstance().setSelectedGroup(group)

        activity?.finish()
    }


    private fun showConfirmDialog(group: ServerGroup) {
        dialog = ConnectDialog(
            context!!,
            object : ConnectDialog.OnConfirmListener {
                override fun onConfirm() {
                    unlockAndConnect(group)
                }
            })
            .bind(
                getString(R.string.ev),
                group.name,
                group.image
            )
        dialog?.show()
    }

    private fun unlockAndConnect(group: ServerGroup) {
        // Disables yes while the unlock runs, so repeated taps cannot start a second unlock.
        dialog?.setConfirmText(
            getString(R.string.j3),
            false
        )
        NetworkUtils.unlock(context, "rw_server_unlock", object : UnlockCallback {
            override fun onUnlocked() {
                dialog?.dismiss()
                // The name is added before re-entering onGroupSelected, so isUnlocked passes this
                // time and the selection completes instead of reopening the dialog.
                serverNames.add(group.name)
                onGroupSelected(group)
            }

            override fun onTimeout() {
                // Only acts if the dialog is still up; the pending unlock is cancelled together
                // with closing it.
                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                    NetworkUtils.cancelUnlock(context, "rw_server_unlock")
                }
            }

            override fun onError() {
                Toast.makeText(context, R.string.qt, Toast.LENGTH_LONG).show()
            }

            override fun onReady() {
                // Re-enables yes with new text once the unlock reports ready, so the user can
                // confirm again.
                if (dialog?.isShowing!!) {
                    dialog?.setConfirmText(getString(R.string.fe), true)
                }
            }
        })
    }

    private fun isUnlocked(group: ServerGroup): Boolean {
        return serverNames.contains(group.name)
    }

}
