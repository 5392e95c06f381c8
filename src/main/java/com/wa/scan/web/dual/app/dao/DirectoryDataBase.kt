/*
 * Room database holding one DirectoryEntity table at schema version 1; its DAO is reachable
 * directly or through a lazy holder.
 */
package com.wa.scan.web.dual.app.dao

import androidx.room.Database
import androidx.room.RoomDatabase

import app.db.DownloadDao

import app.model.DirectoryEntity

@Database(entities = [DirectoryEntity::class], version = 1, exportSchema = false)
abstract class DirectoryDataBase : RoomDatabase() {
    abstract fun directoryDao(): DownloadDao

    // DAO resolved on first access
    val lazyDao = lazy { directoryDao() }
}
