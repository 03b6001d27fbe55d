package com.callelix.aot.view.adapter.viewholder

import java.io.Serializable

/**
 * Base of the items a row shows; Serializable so an item travels as an intent extra.
 */
abstract class ItemDataHolder : Serializable
