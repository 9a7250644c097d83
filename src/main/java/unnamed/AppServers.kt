/*
 * Fetches the server list over HTTP, caches it, and splits it into display groups. There are three
 * fixed category groups (optimal, streaming, gaming), followed by one group per country for
 * servers tagged fastest. loadServers and loadServer do their work on a single executor and post
 * results or errors to the main thread. The selected group and the connected server are kept in
 * Hawk under fixed keys. Each load reconciles the stored selection with the freshly built groups.
 * Per-server details are fetched separately and cached by id, and all callers share one instance
 * through getInstance.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.melvetro.vpn.R
import com.melvetro.vpn.entities.GroupType
import com.melvetro.vpn.entities.Server
import com.melvetro.vpn.entities.ServerGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import java.lang.reflect.Type
import java.util.Random
import java.util.concurrent.Executors

class AppServers private constructor() {
    /**
     * Maps each category to the string resource used as its display name. buildGroup reads this
     * map with !!, so every type passed to it needs an entry here.
     */
    private val commonGroupNames = hashMapOf(
        Pair(GroupType.optimal, R.string.ny),
        Pair(GroupType.streaming, R.string.o6),
        Pair(GroupType.gaming, R.string.nz)
    )

    /**
     * Icon names for the same three categories, also read with !! in buildGroup.
     */
    private val commonGroupIcons = hashMapOf(
        Pair(GroupType.optimal, "flag_location_optimal"),
        Pair(GroupType.streaming, "flag_location_streaming"),
        Pair(GroupType.gaming, "flag_location_gaming")
    )

    /**
     * Bound to the main looper; every completion and error callback given to loadServers or
     * loadServer is posted through it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One worker thread for every load, so the caches below are never used by two threads at once.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Cache of the last successfully parsed list. While it is non-empty, requestServerList returns
     * it without a network call, so the list is only fetched again while it is still empty.
     */
    private val servers = ArrayList<Server>()
    /**
     * Server details keyed by server id, filled by requestServerDetails and never evicted.
     */
    private val serverMap = HashMap<String, Server>()

    fun setSelectedGroup(group: ServerGroup) {
        // Stored under the same fixed key that getSelectedGroup reads.
        Hawk.put("current_server_group_selected", group)
    }

    /**
     * When nothing has been stored, this returns a new empty optimal group. Its name comes from
     * the same string resource as the built optimal group, so loadServers can match it by name.
     */
    fun getSelectedGroup(context: Context): ServerGroup {
        return Hawk.get<ServerGroup>("current_server_group_selected") ?: ServerGroup(
            context.getString(R.string.ny),
            "flag_location_optimal",
            GroupType.optimal,
            ArrayList()
        )
    }

    fun setConnectedServer(server: Server?) {
        // A non-null server is stored; null deletes the key, so "no connected server" is
        // represented by the key's absence.
        server?.let {
            Hawk.put("current_server_connect", it)
        } ?: Hawk.delete("current_server_connect")
    }

    /**
     * Returns null for both a null group and an empty one. Otherwise each index is equally likely,
     * e.g. size 4 gives nextInt(4), which is in 0..3.
     */
    fun pickRandomServer(group: ServerGroup?): Server? {
        return group?.let {
            if (it.servers.isEmpty()) {
                null
            } else {
                val random = Random()
                val randomIndex = random.nextInt(it.servers.size)
                it.servers.get(randomIndex)
            }
        }
    }

    /**
     * Gets the list (cached or fetched) on the executor thread, builds the groups, reconciles the
     * stored selection, then posts the group list to completion on the main thread. Category
     * groups keep the order optimal, streaming, gaming and are left out when empty; country groups
     * follow them.
     */
    fun loadServers(context: Context, completion: (ArrayList<ServerGroup>) -> Unit, onError: (() -> Unit)? = null) {
        executor.execute {
            requestServerList(context, {
                val result = ArrayList<ServerGroup>()
                val optimalGroup = buildGroup(context, it, GroupType.optimal)
                val streamingGroup = buildGroup(context, it, GroupType.streaming)
                val gamingGroup =  buildGroup(context, it, GroupType.gaming)

                if (optimalGroup.servers.isNotEmpty()) result.add(optimalGroup)
                if (streamingGroup.servers.isNotEmpty()) result.add(streamingGroup)
                if (gamingGroup.servers.isNotEmpty()) result.add(gamingGroup)

                // Country groups come after the category groups and are already sorted by name.
                result.addAll(buildFastestGroups(it))

                // Matching is by name only. The stored group is replaced by the newly built group
                // of the same name, so its server list is refreshed.
                val selectedGroup = getSelectedGroup(context)
                val found = result.filter { group -> group.name == selectedGroup.name }
                if (found.isNotEmpty()) {
                    setSelectedGroup(found[0])
                } else {
                    // With no name match, the first group becomes the selection; that is the
                    // optimal group whenever it has servers.
                    setSelectedGroup(result[0])
                }

                handler.post { completion(result) }
            }, {
                // The post still happens when onError is null; the posted block then does nothing.
                handler.post { onError?.invoke() }
            })
        }
    }

    /**
     * Uses the same threading as loadServers: details come from serverMap or a /vpn/details
     * request, and either outcome is posted to the main thread.
     */
    fun loadServer(context: Context, serverId: String, completion: (Server) -> Unit, onError: (() -> Unit)?) {
        executor.execute {
            requestServerDetails(context, serverId, { server ->
                handler.post { completion(server) }
            }, {
                handler.post { onError?.invoke() }
            })
        }
    }

    private fun buildGroup(context: Context, serverList: ArrayList<Server>, type: GroupType): ServerGroup {
        // Copies into a new ArrayList, so the group's list is separate from the list passed in. A
        // server tagged with several types appears in each matching group.
        val servers = ArrayList(serverList.filter { it.groups.contains(type) })
        val name = context.getString(commonGroupNames[type]!!)
        val icon = commonGroupIcons[type]!!
        return ServerGroup(name, icon, type, servers)
    }

    // Groups the "fastest" servers by country, sorted by name
    private fun buildFastestGroups(list: ArrayList<Server>): ArrayList<ServerGroup> {
        val filteredList = list.filter { it.groups.contains(GroupType.fastest) }
        val result = ArrayList<ServerGroup>()

        // Example: countries "Japan", "France" and " Japan " give two groups: Japan with two
        // servers and France with one, sorted as France then Japan.
        filteredList.forEach { server ->
            val name = server.country.trim()
            // Lookup is by trimmed country name, so names that differ only in surrounding spaces
            // share one group, and the first server seen sets that group's icon.
            val found = result.indexOfFirst { it.name == name }
            if (found < 0) {
                // The icon uses the country code text before the first underscore, e.g. "jp_2"
                // gives "flag_jp"; a code with no underscore is used whole.
                val countryCode = server.country_code.split("_")[0]
                val icon = "flag_$countryCode"
                val group = ServerGroup(name, icon, GroupType.fastest, ArrayList())
                group.servers.add(server)
                result.add(group)
            } else {
                val group = result[found]
                group.servers.add(server)
                result[found] = group
            }
        }

        if (result.size > 1) {
            result.sortWith(ServerNameComparator())
        }

        return result
    }

    /**
     * The network path replaces the cache only after parsing succeeds. A failed or null response
     * leaves the cache empty, so the next call tries again.
     */
    private fun requestServerList(context: Context, completion: (ArrayList<Server>) -> Unit, onError: (() -> Unit)?) {
        // Serve the cached list when it has already been loaded
        if (servers.isNotEmpty()) {
            completion(servers)
            return
        }

        HttpClient.request(context, "/vpn/list", object : ResponseCallback {
            override fun onResponse(data: String?) {
                if (data == null) {
                    onError?.invoke()
                    return
                }

                try {
                    // The TypeToken subclass keeps the generic element type at runtime, so Gson
                    // builds Server objects rather than generic maps.
                    val type: Type = ServerListType().type
                    val list = Gson().fromJson(data, type) as ArrayList<Server>
                    servers.clear()
                    servers.addAll(list)

                    // The first caller receives the freshly parsed list; later callers receive the
                    // cache.
                    completion(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError?.invoke()
                }
            }
        })
    }

    private fun requestServerDetails(context: Context, serverId: String, completion: (Server) -> Unit, onError: (() -> Unit)?) {
        // Cache hits complete synchronously on the calling thread, with no request made.
        val found = serverMap[serverId]
        if (found != null) {
            completion(found)
            return
        }

        val data = Bundle()
        // The id is sent under the "vpn_id" key.
        data.putString("vpn_id", serverId)

        HttpClient.request(context, "/vpn/details", data, object : ResponseCallback {
            override fun onResponse(data: String?) {
                if (data == null) {
                    onError?.invoke()
                    return
                }

                try {
                    // Logs only the response length, not its content.
                    Log.e("ServerProvider", "requestApiDetails: ${data.length} chars")
                    val server = Gson().fromJson(data, Server::class.java)
                    // Cached before completion runs, so any later call for this id is served from
                    // the map.
                    serverMap[serverId] = server
                    completion(server)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError?.invoke()
                }
            }
        })
    }

    class ServerListType : TypeToken<ArrayList<Server>>()

    /**
     * compareValues uses natural String order, which is case-sensitive, so "france" sorts after
     * "Japan".
     */
    class ServerNameComparator : Comparator<ServerGroup> {
        override fun compare(first: ServerGroup, second: ServerGroup): Int {
            return compareValues(first.name, second.name)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised; getInstance always returns this same
         * object.
         */
        private val INSTANCE = AppServers()
        fun getInstance(): AppServers {
            return INSTANCE
        }
    }
}
