package app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.model.DirectoryEntity

/** The saved statuses recorded in directory.db. */
@Dao
abstract class DownloadDao {
    @Query("SELECT * FROM directory WHERE filename = :filename LIMIT 1")
    abstract fun findByFilename(filename: String): DirectoryEntity?

    @Insert
    abstract fun insert(entity: DirectoryEntity)

    /** A null entity (no record for the file) deletes nothing. */
    fun delete(entity: DirectoryEntity?) {
        if (entity != null) deleteEntity(entity)
    }

    @Delete
    protected abstract fun deleteEntity(entity: DirectoryEntity)
}
