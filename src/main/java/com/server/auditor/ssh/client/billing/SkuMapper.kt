package com.server.auditor.ssh.client.billing

/** Maps a purchased sku to the plan it buys: "monthly", "yearly", or "old" for a legacy sku. */
object SkuMapper {
    fun mapSku(sku: String): String = when {
        sku.contains("yearly") -> "yearly"
        sku.contains("monthly") -> "monthly"
        else -> "old"
    }
}
