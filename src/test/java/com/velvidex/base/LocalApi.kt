package com.velvidex.base

import com.sun.net.httpserver.HttpServer
import com.velvidex.base.business.base.net.request.NetHost
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loopback stand-in for the app's API server: answers each path from `routes`
 * (a list of (status, body) replies used in turn, the last one repeating) and records the hits.
 */
class LocalApi(private val routes: Map<String, List<Pair<Int, String>>>) : AutoCloseable {
    val hits = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system choose a free port; url reads the real port back from the bound
     * address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            // This counts the earlier hits on this path before the current one is added, so the
            // first request gets replies[0]. The trailing space keeps "/a" from also counting hits
            // on "/ab".
            val n = hits.count { it.startsWith("$path ") }
            hits.add("$path ${ex.requestBody.readBytes().decodeToString()}")
            val replies = routes[path] ?: listOf(404 to "")
            // The index is capped at the last reply. With two replies, the third and every later
            // request gets the second.
            val (status, body) = replies[minOf(n, replies.size - 1)]
            val bytes = body.toByteArray()
            // A length of -1 sends no body. A length of 0 would mean a chunked body of unknown
            // size.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
            ex.close()
        }
        server.start()
    }

    /** Points the app's API host at this server. */
    fun use(): LocalApi = apply { NetHost.apiHost = url }

    /**
     * stop(0) returns without waiting for exchanges that are still open.
     */
    override fun close() = server.stop(0)

    companion object {
        fun ok(data: String) = 200 to """{"code":0,"msg":"","data":$data}"""
    }
}
