/*
 * Parses a JSON array stored as text back into a list of strings with Gson.
 */
package com.callelix.aot.database.converter

import com.google.gson.Gson

class ListConverter : BaseTypeConverter<List<String>>() {

    override fun fromObj(json: String): List<String> {
        return Gson().fromJson(json, StringListTypeToken().type)
    }

}
