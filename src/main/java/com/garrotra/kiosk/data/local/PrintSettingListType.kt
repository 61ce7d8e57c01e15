/*
 * Carries the full ArrayList<PrintSetting> type so Gson can deserialize it at runtime.
 */
package com.garrotra.kiosk.data.local

import com.google.gson.reflect.TypeToken
import com.garrotra.kiosk.data.model.PrintSetting

import java.util.ArrayList

class PrintSettingListType: TypeToken<ArrayList<PrintSetting>>()
