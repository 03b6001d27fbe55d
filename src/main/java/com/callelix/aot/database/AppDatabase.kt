/*
 * Declares the Room database that hands out the resource and ad data access objects.
 */
package com.callelix.aot.database

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun resourceDao(): ResourceDao

    abstract fun adDao(): AdDao
}
