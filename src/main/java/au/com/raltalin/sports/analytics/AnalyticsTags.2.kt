package au.com.raltalin.sports.analytics

fun metadata(
        altetra: String?,
        secCat: String? = null,
        terCat: String? = null,
        quaCat: String? = null,
        extra: Map<String, String>? = null
): Map<String, String> {
    val map = mutableMapOf<String, String>().apply {
        altetra
                ?.takeIf { it.isNotBlank() }
                ?.let { put("altetra", it) }

        put(getCatKey("priCat"), "twg")

        secCat
                ?.takeIf { it.isNotBlank() }
                ?.let { put(getCatKey("secCat"), getFormat(it)) }

        // Must run after the secCat put: a null or blank terCat falls back to the formatted
        // secCat, or "" when secCat was not set.
        put(getCatKey("terCat"), terCat?.takeIf { it.isNotBlank() }?.let { getFormat(it) } ?: get(getCatKey("secCat")) ?: "")
        // quaCat falls back to terCat the same way, so the two lines must keep this order.
        put(getCatKey("quaCat"), quaCat?.takeIf { it.isNotBlank() }?.let { getFormat(it) } ?: get(getCatKey("terCat")) ?: "")

        extra
                ?.takeIf { it.isNotEmpty() }
                ?.let { putAll(it) }
    }

    return map
}

/**
 * Example: "A – B" lowercases, each space and dash becomes "-" giving "a---b", then collapses to
 * "a-b".
 */
fun getFormat(value: String): String {
    return value
            .toLowerCase()
            .replace(Regex("[–, ' ']"), "-")
            .replace(Regex("[,’'\".]"), "")
            .replace("---", "-")
}

fun getSportKey(sportKey: String): String {
    return "sport.attribute.$sportKey"
}

private fun getCatKey(category: String) = "screen.category.$category"
