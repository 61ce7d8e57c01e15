/*
 * Serializable record for one site setting, with defaults so that any field may be missing when it
 * is decoded. Identity rests on key alone, so collections treat settings that share a key as
 * duplicates.
 */
package com.garrotra.kiosk.data.model

import java.util.Objects
import kotlinx.serialization.Serializable

@Serializable
data class SiteSetting(
    var key: String = "",
    var comment: String? = null,
    var created_at: String? = null,
    var data_type: String? = null,
    var expected_values: String? = null,
    var hint: String? = null,
    var id: String? = null,
    var is_editable: Boolean = false,
    var name: String? = null,
    var sequence: String? = null,
    var setting_group: String? = null,
    var value: String? = null
) {
    /**
     * Only key is compared, so settings with key "a" and values "1" and "2" are equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true

        javaClass != other?.javaClass -> false
        else -> key == (other as SiteSetting).key
    }


    /**
     * Hashes only key to match equals, so changing key while the setting is stored in a hash set
     * or map strands the entry.
     */
    override fun hashCode(): Int {
        return Objects.hash(key)
    }

    override fun toString(): String {
        return  "SiteSetting(key=$key, comment=$comment, created_at=$created_at, " +
                "data_type=$data_type, expected_values=$expected_values, hint=$hint, " +
                "id=$id, is_editable=$is_editable, name=$name, sequence=$sequence, " +
                "setting_group=$setting_group, value=$value)"
    }
}
