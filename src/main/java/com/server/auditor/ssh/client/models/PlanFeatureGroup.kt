package com.server.auditor.ssh.client.models

import kotlinx.serialization.Serializable

/** A group of the plan feature comparison, as res/raw/plan_feature_comparison.json holds it. */
@Serializable
data class PlanFeatureGroup(val title: String, val features: List<PlanFeature>)

@Serializable
data class PlanFeature(val name: String, val availableInHobby: Boolean, val availableInPro: Boolean)
