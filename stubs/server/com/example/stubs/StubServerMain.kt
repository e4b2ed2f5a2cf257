// Local replacement for the outside services (backend, form service, SMS gateway), for runs and tests:
// starts the stub server by hand. Arguments: [port (default 8765)] [data file (default stubs/server/stub-data.json)].
package com.example.stubs

import java.io.File

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8765
    val server = StubServer(args.getOrNull(1)?.let(::File)).start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stub server listening on ${server.baseUrl} (Ctrl+C to stop)")
}
