/*
 * Maps each preferences snapshot to its login user prefix, giving an empty string when the key is
 * absent.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Preferences>.loginUserPrefix(): Flow<String> =
    map { it[DataStoreManager.Keys.LOGIN_USER_PREFIX] ?: "" }
