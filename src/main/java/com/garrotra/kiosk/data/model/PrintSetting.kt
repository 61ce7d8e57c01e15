/*
 * Bundles one named setting's PrintStructure with a list of PrintStyle entries, and every field is
 * optional.
 */
package com.garrotra.kiosk.data.model

data class PrintSetting(
    var id: String? = null,
    var name: String? = null,
    var service: String? = null,
    var print_structure: PrintStructure? = null,
    var list_print_structure: ArrayList<PrintStyle> = ArrayList()
)
