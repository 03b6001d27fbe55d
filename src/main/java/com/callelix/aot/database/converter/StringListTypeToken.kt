/*
 * Carries the generic List<String> type so Gson can parse string lists.
 */
package com.callelix.aot.database.converter

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
