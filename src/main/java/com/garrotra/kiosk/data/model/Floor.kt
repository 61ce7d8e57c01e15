/*
 * A new floor has an empty id, null name, sequence 0 and no tables.
 */
package com.garrotra.kiosk.data.model

import java.util.ArrayList

class Floor {
    var id: String = ""
    var name:String? = null
    var sequence: Int = 0
    var tables: ArrayList<Table> = ArrayList()
}
