// Stand-in for the app's REST backend (see BackendServer.kt): the seed data it starts from.
package backend

/**
 * The seed files, read from the class path at `backend/seed/<name>.json` (the build copies the
 * JSON files of `stubs/backend/seed` there). Each file is one JSON array.
 */
internal class Seed(
    val templates: List<Map<String, Any?>>,
    val packs: List<Map<String, Any?>>,
    val gyms: List<Map<String, Any?>>,
    val bags: List<Map<String, Any?>>,
    val sessions: List<Map<String, Any?>>,
    val achievements: List<Map<String, Any?>>,
    val feed: List<Map<String, Any?>>,
    val leaderboards: List<Map<String, Any?>>,
) {
    companion object {
        fun load(): Seed = Seed(
            templates = read("templates"),
            packs = read("packs"),
            gyms = read("gyms"),
            bags = read("bags"),
            sessions = read("sessions"),
            achievements = read("achievements"),
            feed = read("feed"),
            leaderboards = read("leaderboards"),
        )

        @Suppress("UNCHECKED_CAST")
        private fun read(name: String): List<Map<String, Any?>> {
            val path = "backend/seed/$name.json"
            val stream = (Thread.currentThread().contextClassLoader ?: Seed::class.java.classLoader)
                .getResourceAsStream(path) ?: Seed::class.java.classLoader.getResourceAsStream(path)
                ?: throw IllegalStateException("Seed resource $path is not on the class path")
            val text = stream.use { String(it.readBytes(), Charsets.UTF_8) }
            return Json.parse(text) as List<Map<String, Any?>>
        }
    }
}
